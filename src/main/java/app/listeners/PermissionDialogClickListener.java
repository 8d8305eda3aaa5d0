/*
 * Shared dialog-button handler whose owner type depends on the action code. Codes 0 and 1 expect a
 * PermissionRequestHandler and either re-run Splash.checkPermissions on its splash activity or
 * close that task. Any other code expects a StatusListAdapter and starts LoginOtherServices in a
 * fresh task. The casts are unchecked, so a mismatched owner throws ClassCastException on the tap.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import app.imps.activities.LoginOtherServices;
import app.imps.activities.Splash;
import app.imps.adapters.StatusListAdapter;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
   public final int action;
   public final Object owner;

   public PermissionDialogClickListener(final int action, Object owner) {
      this.action = action;
      this.owner = owner;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int i) {
      switch(this.action) {
      case 0:
    	   Splash.checkPermissions(((PermissionRequestHandler)this.owner).splash);
          break;
       case 1:
    	    ((PermissionRequestHandler)this.owner).splash.finishAffinity();
          break;
      default:
         dialogInterface.dismiss();
         StatusListAdapter adapter = (StatusListAdapter)this.owner;
         // 268468224: FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
         adapter.context.startActivity((new Intent(adapter.context, LoginOtherServices.class)).addFlags(268468224));
         return;
      }
   }
}
