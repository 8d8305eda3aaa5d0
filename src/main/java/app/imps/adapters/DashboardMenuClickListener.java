/*
 * Turns a tap on a dashboard menu entry into the start of another screen. Each listener is built
 * with the adapter that owns the menu and the entry's position. On click it casts that adapter's
 * context to Dashboard and starts an activity chosen by the position and by the global
 * AppConstants.isFinancial flag. The adapter's context therefore has to be a Dashboard, or the
 * cast throws a ClassCastException.
 */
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

public final class DashboardMenuClickListener implements View.OnClickListener {
   public final ArrayRowAdapter owner;
   /**
    * Position of the tapped entry; only 0 to 5 lead anywhere, and any other value makes onClick do
    * nothing.
    */
   public final int index;

   public DashboardMenuClickListener(ArrayRowAdapter owner, int index) {
      this.owner = owner;
      this.index = index;
   }

   // opens the screen of the tapped menu entry; the target depends on the menu type
   @Override
   public final void onClick(View view) {
      // The flag is read at tap time, not when the listener is built, so changing
      // AppConstants.isFinancial after binding still changes the target.
      ArrayRowAdapter owner = this.owner;
      int index = this.index;
      // With isFinancial equal to 1, positions 0 to 5 open AccountsSummary, CustomerInformation,
      // MiniStatement, TransferOptions, BeneficiaryOptions and QuickTransfer. With any other flag
      // value they open CustomerInformation, AccountsSummary, MiniStatement, Epassbook,
      // ChequeServices and AccountSettings. For example, position 3 with the flag at 0 opens
      // Epassbook.
      if(index != 0) {
         if(index != 1) {
            if(index != 2) {
               if(index != 3) {
                  if(index != 4) {
                     if(index == 5) {
                        if(AppConstants.isFinancial == 1) {
                           ((Dashboard)owner.context).startActivity(new Intent((Dashboard)owner.context, QuickTransfer.class));
                        } else {
                           ((Dashboard)owner.context).startActivity(new Intent((Dashboard)owner.context, AccountSettings.class));
                        }
                     }
                  } else if(AppConstants.isFinancial == 1) {
                     ((Dashboard)owner.context).startActivity(new Intent((Dashboard)owner.context, BeneficiaryOptions.class));
                  } else {
                     ((Dashboard)owner.context).startActivity(new Intent((Dashboard)owner.context, ChequeServices.class));
                  }
               } else if(AppConstants.isFinancial == 1) {
                  ((Dashboard)owner.context).startActivity(new Intent((Dashboard)owner.context, TransferOptions.class));
               } else {
                  ((Dashboard)owner.context).startActivity(new Intent((Dashboard)owner.context, Epassbook.class));
               }
            } else if(AppConstants.isFinancial == 1) {
               ((Dashboard)owner.context).startActivity(new Intent((Dashboard)owner.context, MiniStatement.class));
            } else {
               ((Dashboard)owner.context).startActivity(new Intent((Dashboard)owner.context, MiniStatement.class));
            }
         } else if(AppConstants.isFinancial == 1) {
            ((Dashboard)owner.context).startActivity(new Intent((Dashboard)owner.context, CustomerInformation.class));
         } else {
            ((Dashboard)owner.context).startActivity(new Intent((Dashboard)owner.context, AccountsSummary.class));
         }
      } else if(AppConstants.isFinancial == 1) {
         ((Dashboard)owner.context).startActivity(new Intent((Dashboard)owner.context, AccountsSummary.class));
      } else {
         ((Dashboard)owner.context).startActivity(new Intent((Dashboard)owner.context, CustomerInformation.class));
      }

   }
}
