/*
 * Handles the buttons of the location dialog built by PermissionRequestHandler. Action 0 opens the
 * system location settings from the splash activity. Any other action closes the splash activity
 * and every activity below it in its task via finishAffinity.
 */
package app.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import app.imps.activities.Splash;

public final class LocationSettingsDialogListener implements DialogInterface.OnClickListener {
   public final int action;
   public final PermissionRequestHandler owner;

   public LocationSettingsDialogListener(PermissionRequestHandler owner, final int action) {
      this.action = action;
      this.owner = owner;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int i) {
      switch(this.action) {
      case 0:
         Context context = owner.splash;
         int requestNone = Splash.REQUEST_NONE;
         Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
         context.startActivity(intent);
         break;
      default:
         this.owner.splash.finishAffinity();
      }
   }
}
