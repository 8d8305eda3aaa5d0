/*
 * Serves the buttons of the login screen, with the mode choosing the action. The actions are: show
 * the policy dialog, open other services, go back, sign in, or open customer validation to set or
 * recover a password. The sign-in mode checks both fields, encrypts the user id and password with
 * the screen's helper, and posts them with the device id and an empty token.
 */
package app.listeners;

import base.BaseActivity;
import android.content.Intent;
import android.view.View;

import app.imps.ActivityProcess;
import app.imps.activities.Login;
import app.imps.activities.LoginOtherServices;
import app.imps.activities.ValidateCustomer;

import java.util.LinkedHashMap;

import utils.EditTextUtils;

import network.ApiRequest;

import app.payload.DeviceIdUtils;

public final class LoginButtonListener implements View.OnClickListener {
    public final int loginMode;
    public final Login login;

    public LoginButtonListener(Login login2, int i) {
        this.loginMode = i;
        this.login = login2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.loginMode) {
            case 0:
                BaseActivity base = this.login;
                base.showPolicyDialog(base);
                return;
            case 1:
                Login d = this.login;
                // The device helper is initialized before getInstance is called, and the instance
                // is kept on the screen as dataHelper.
                DeviceIdUtils.initialize(d.activity);
                d.dataHelper = DeviceIdUtils.getInstance(d.activity);
                d.startActivity(new Intent(d, LoginOtherServices.class));
                return;
            case 2:
                this.login.onBackPressed();
                return;
            case 3:
                Login lin = this.login;
                // The user id is checked before the password, so only one message shows at a time
                // and no request is made.
                if (EditTextUtils.textMatches(lin.userIdField, "") || lin.userIdField.getText().toString().equals((String) null)) {
                    BaseActivity.showSnackbar(lin.coordinatorLayout, lin.getString(2131821626));
                } else if (lin.passwordField.getText().toString().equals("") || lin.passwordField.getText().toString().equals((String) null)) {
                    BaseActivity.showSnackbar(lin.coordinatorLayout, lin.getString(2131821653));
                } else {
                    String userId = lin.userIdField.getText().toString();
                    String password = lin.passwordField.getText().toString();
                    try {
                        DeviceIdUtils.initialize(lin.activity);
                        lin.dataHelper = DeviceIdUtils.getInstance(lin.activity);
                        LinkedHashMap linkedHashMap = new LinkedHashMap();
                        // isEncrypted "1" goes with the encrypted id under customerIdEncy, while
                        // the plain customer id key is given 0.
                        linkedHashMap.put("isEncrypted", "1");
                        linkedHashMap.put("customerIdEncy", lin.cryptoHelper.encrypt(userId));
                        linkedHashMap.put(ActivityProcess.b(lin.getString(2131820630)), 0);
                        linkedHashMap.put(ActivityProcess.b(lin.getString(2131820700)), lin.cryptoHelper.encrypt(password));
                        linkedHashMap.put(ActivityProcess.b(lin.getResources().getString(2131820619)), lin.dataHelper.deviceId);

                        String str = ActivityProcess.b("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3")
                                .concat(ActivityProcess.b(lin.getString(2131820982)));

                        // The token argument is empty because no session exists before sign-in;
                        // the screen itself is the last argument.
                        new ApiRequest(lin.activity, str, "post", linkedHashMap, "", lin).execute();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                return;
            case 4:
                Login d3 = this.login;
                Login activity = d3.activity;
                // Modes 4 and above open the same validation screen and differ only in the
                // ACTIVITY extra.
                d3.startActivity(new Intent(activity, ValidateCustomer.class).putExtra("ACTIVITY", "SetPasswordPage"));
                return;
            // Any mode above 4 opens the ForgotPassword flow.
            default:
                Login d4 = this.login;
                Login activity2 = d4.activity;
                d4.startActivity(new Intent(activity2, ValidateCustomer.class).putExtra("ACTIVITY", "ForgotPassword"));
                return;
        }
    }
}
