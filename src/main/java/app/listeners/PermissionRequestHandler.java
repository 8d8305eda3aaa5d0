/*
 * Reacts to permission outcomes on the splash screen through PermissionCallback, with the action
 * code choosing the phone-and-location flow (0) or the location-settings flow (any other value).
 * showRationaleDialog titles a dialog with the names of the given permissions. It wires the
 * buttons to PermissionDialogClickListener or LocationSettingsDialogListener, and both read back
 * this handler's splash field. onPermissionDenied either requests again through the splash
 * activity's launcher or sends the user to a system settings screen.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;

import app.callbacks.PermissionCallback;
import app.payload.NamePair;
import androidx.appcompat.app.AlertDialog;
import app.imps.activities.Splash;

import java.util.ArrayList;

public final class PermissionRequestHandler implements PermissionCallback {
   public final int action;
   public final Splash splash;
   /**
    * A raw list whose elements must be NamePair objects; only each firstName is read, to build the
    * dialog title.
    */
   public final ArrayList permissions;
   public PermissionRequestHandler(final Splash splash,
		   final ArrayList permissions,final int action) {
      this.action = action;
      this.splash = splash;
      this.permissions = permissions;
   }

   @Override
   public final void showRationaleDialog() {
	   switch (action) {
	   case 0: {
		   final StringBuilder sb = new StringBuilder();
	        // The unchecked cast assumes every element is a NamePair; any other element
	        // throws ClassCastException while iterating.
	        for (NamePair permission : (ArrayList<NamePair>) this.permissions) {
	        	// The separator goes only between names, so names A and B give the title "A, B",
	        	// and an empty list gives an empty title.
	        	if(sb.length() > 0) {
	                sb.append(", ");
	             }
	             sb.append(permission.firstName);
	          }
	       AlertDialog.Builder builder = new AlertDialog.Builder(splash);
	       builder.setTitle(sb.toString());
	       builder.setMessage("Permission Rejected by you, the Requested permissions are mandatory to use this application ");
	       PermissionDialogClickListener allowListener = new PermissionDialogClickListener(0, this);
	       builder.setPositiveButton("Allow Permission", allowListener);
	       PermissionDialogClickListener dismissListener = new PermissionDialogClickListener(1, this);
	       builder.setNegativeButton("Dismiss", dismissListener);
	       // The builder is left cancelable, so the dialog can also close by back press or an
	       // outside touch without either listener running.
	       builder.create().show();
		   break;
	   }

	   default: {
		   final StringBuilder sb = new StringBuilder();
	        for (NamePair permission : (ArrayList<NamePair>) this.permissions) {
	        	if(sb.length() > 0) {
	                sb.append(", ");
	             }
	             sb.append(permission.firstName);
	        }
	       AlertDialog.Builder builder = new AlertDialog.Builder(splash);
	       builder.setTitle(sb.toString());
	       builder.setMessage("Permission Rejected by you, the Requested permissions are mandatory to use this application ");
	       // Same dialog as action 0, but the buttons open location settings or close the task
	       // instead of checking permissions again.
	       LocationSettingsDialogListener allowListener = new LocationSettingsDialogListener(this, 0);
	       builder.setPositiveButton("Allow Permission", allowListener);
	       LocationSettingsDialogListener dismissListener = new LocationSettingsDialogListener(this, 1);
	       builder.setNegativeButton("Dismiss", dismissListener);
	       builder.create().show();
		   break;
	   }
	   }
   }

   @Override
   public final void onPermissionDenied() {
	   switch (action) {
	   case 0:
		   // The request is launched again only when none of the three permissions needs a
		   // rationale. On Android that is false both before a first request and after the user
		   // has chosen not to be asked again.
		   if(!this.splash.shouldShowRequestPermissionRationale("android.permission.READ_PHONE_STATE") && !this.splash.shouldShowRequestPermissionRationale("android.permission.ACCESS_FINE_LOCATION") && !this.splash.shouldShowRequestPermissionRationale("android.permission.ACCESS_COARSE_LOCATION")) {
	         String[] requested = new String[]{"android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
	         this.splash.permissionLauncher.launch(requested);
	      } else {
	         // the user declined with rationale shown, so send them to the app's settings page
	         Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
	         // The package URI points the app-details screen at this app, and the extra carries
	         // the same package name again.
	         intent.setData(Uri.fromParts("package", this.splash.getPackageName(), (String)null));
	         intent.putExtra("android.provider.extra.APP_PACKAGE", this.splash.getPackageName());
	         this.splash.startActivity(intent);
	      }
		   break;

	   default:
		   int requestNone = Splash.REQUEST_NONE;
	   	// Actions other than 0 skip the rationale test and open the location settings directly.
	   	final Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
	   	this.splash.startActivity(intent);
		   break;
	   }

   }

}
