/*
 * Handles the two buttons of a login-screen dialog, and both buttons dismiss the dialog first.
 * Mode 0 posts an empty form with the saved session token. Any other mode opens the app's store
 * page.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.imps.ActivityProcess;
import app.imps.activities.Login;

import java.util.LinkedHashMap;

import network.ApiRequest;

import models.AppConstants;

public final class LoginClickListener implements View.OnClickListener {
    public final int loginMode;
    public final Login login;
    public final androidx.appcompat.app.AlertDialog dialog;

    public LoginClickListener(Login login2, androidx.appcompat.app.AlertDialog dialog, int i) {
        this.loginMode = i;
        this.login = login2;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.loginMode) {
            case 0:
                this.dialog.dismiss();
                Login d = this.login;
                try {
                    // The form is empty, so only the address and the token from AppConstants
                    // identify the call.
                    LinkedHashMap map = new LinkedHashMap<>();
                    String url = ActivityProcess.b("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3")
                            .concat(ActivityProcess.b(d.getString(2131820980)));
                    new ApiRequest(d.activity, url, "post", map, AppConstants.token, d).execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return;

            default:
                this.dialog.dismiss();
                Context d3 = this.login;
                // The package name makes the address point at this app's own store listing.
                String d2 = "https://play.google.com/store/apps/details?id=" + d3.getApplicationContext().getPackageName() + "&hl=en";
                d3.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(d2)));
                return;
        }
    }
}
