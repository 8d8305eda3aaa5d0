package app.imps.adapters;

import android.content.Intent;
import android.view.View;

import app.imps.activities.AccountSettings;
import app.imps.activities.AccountsSummary;
import app.imps.activities.BeneficiaryOptions;
import app.imps.activities.ChequeServices;
import app.imps.activities.CustomerInformation;
import app.imps.activities.Dashboard;
import app.imps.activities.Epassbook;
import app.imps.activities.MiniStatement;
import app.imps.activities.QuickTransfer;
import app.imps.activities.TransferOptions;

import models.AppConstants;

/**
 * Maps a menu index 0 to 5 to a screen; any other index does nothing.
 */
public final class DashboardMenuClickListener implements View.OnClickListener {
   public final DashboardMenuAdapter owner;
   public final int index;

   public DashboardMenuClickListener(DashboardMenuAdapter owner, int index) {
      this.owner = owner;
      this.index = index;
   }

   // opens the screen of the tapped menu entry; the target depends on the menu type
   @Override
   public final void onClick(View view) {
      DashboardMenuAdapter owner = this.owner;
      int index = this.index;
      if(index != 0) {
         if(index != 1) {
            if(index != 2) {
               if(index != 3) {
                  if(index != 4) {
                     if(index == 5) {
                        if(AppConstants.menuType == 1) {
                           ((Dashboard)owner.dashboard).startActivity(new Intent((Dashboard)owner.dashboard, QuickTransfer.class));
                        } else {
                           ((Dashboard)owner.dashboard).startActivity(new Intent((Dashboard)owner.dashboard, AccountSettings.class));
                        }
                     }
                  } else if(AppConstants.menuType == 1) {
                     ((Dashboard)owner.dashboard).startActivity(new Intent((Dashboard)owner.dashboard, BeneficiaryOptions.class));
                  } else {
                     ((Dashboard)owner.dashboard).startActivity(new Intent((Dashboard)owner.dashboard, ChequeServices.class));
                  }
               } else if(AppConstants.menuType == 1) {
                  ((Dashboard)owner.dashboard).startActivity(new Intent((Dashboard)owner.dashboard, TransferOptions.class));
               } else {
                  ((Dashboard)owner.dashboard).startActivity(new Intent((Dashboard)owner.dashboard, Epassbook.class));
               }
            } else if(AppConstants.menuType == 1) {
               ((Dashboard)owner.dashboard).startActivity(new Intent((Dashboard)owner.dashboard, MiniStatement.class));
            } else {
               ((Dashboard)owner.dashboard).startActivity(new Intent((Dashboard)owner.dashboard, MiniStatement.class));
            }
         } else if(AppConstants.menuType == 1) {
            ((Dashboard)owner.dashboard).startActivity(new Intent((Dashboard)owner.dashboard, CustomerInformation.class));
         } else {
            ((Dashboard)owner.dashboard).startActivity(new Intent((Dashboard)owner.dashboard, AccountsSummary.class));
         }
      } else if(AppConstants.menuType == 1) {
         ((Dashboard)owner.dashboard).startActivity(new Intent((Dashboard)owner.dashboard, AccountsSummary.class));
      } else {
         ((Dashboard)owner.dashboard).startActivity(new Intent((Dashboard)owner.dashboard, CustomerInformation.class));
      }

   }
}
