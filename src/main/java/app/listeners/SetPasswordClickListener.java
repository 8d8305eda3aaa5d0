/*
 * Handles back, set-password and resend for SetPasswordPage, chosen by caseIndex. Set-password
 * checks in order that both passwords are present and equal, that the masked field has at least
 * six characters, and that AppHelper.isStrongPassword accepts each password. It then hides the
 * keyboard and posts the customer id and confirmed password encrypted with cryptoHelper, plus the
 * device id, the reference and the masked field. Resend decrements resendCount and posts the
 * reference, a flag of 1 and the plain customer id. Both requests use the activity's own token
 * rather than AppConstants.token.
 */
package app.listeners;

import base.BaseActivity;
import android.view.View;

import app.imps.ActivityProcess;
import app.imps.activities.SetPasswordPage;

import java.util.LinkedHashMap;

import network.ApiRequest;
import app.payload.DeviceIdUtils;
import app.rules.AppHelper;
import utils.EditTextUtils;

/**
 * {@link android.view.View.OnClickListener} targets for {@link SetPasswordPage}.
 *
 * <ul>
 *   <li>{@code caseIndex == 0} — Back: {@code activity.onBackPressed()}.</li>
 *   <li>{@code caseIndex == 1} — Set Password: validates both password fields
 *       and the 6-digit field, then posts the encrypted password.</li>
 *   <li>any other {@code caseIndex} — Resend: decrements
 *       {@code resendCount} and posts a resend request.</li>
 * </ul>
 */
public final class SetPasswordClickListener implements View.OnClickListener {
    public final SetPasswordPage activity;
    /**
     * 0 is back, 1 is set-password, and any other value is resend.
     */
    public final int caseIndex;

    public SetPasswordClickListener(SetPasswordPage activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (caseIndex) {
            case 0:
                activity.onBackPressed();
                return;

            case 1:
                SetPasswordPage activity2 = this.activity;
                if (EditTextUtils.textEquals(activity2.passwordField, "")) {
                    BaseActivity.showSnackbar(activity2.rootLayout, activity2.getString(2131821645));
                    return;
                } else if (EditTextUtils.textEquals(activity2.confirmPasswordField, "")) {
                    BaseActivity.showSnackbar(activity2.rootLayout, activity2.getString(2131821646));
                    return;
                } else if (!activity2.confirmPasswordField.getText().toString().equals(activity2.passwordField.getText().toString())) {
                    BaseActivity.showSnackbar(activity2.rootLayout, activity2.getString(2131821647));
                    return;
                } else if (EditTextUtils.textEquals(activity2.passwordHiddenField, "")) {
                    BaseActivity.showSnackbar(activity2.rootLayout, activity2.getString(2131821651));
                    return;
                } else if (EditTextUtils.textLength(activity2.passwordHiddenField) < 6) {
                    BaseActivity.showSnackbar(activity2.rootLayout, activity2.getString(2131821651));
                    return;
                } else if (!AppHelper.isStrongPassword(activity2.passwordField.getText().toString())) {
                    BaseActivity.showSnackbar(activity2.rootLayout, activity2.getString(2131821654));
                    return;
                } else if (!AppHelper.isStrongPassword(activity2.confirmPasswordField.getText().toString())) {
                    BaseActivity.showSnackbar(activity2.rootLayout, activity2.getString(2131821654));
                    return;
                } else {
                    // The keyboard is hidden only when every check has passed; a failed check
                    // leaves it open.
                    activity2.hideKeyboard();
                    try {
                        // initialize is called before getInstance on each tap, and deviceId is
                        // read from the returned instance.
                        DeviceIdUtils.initialize(activity2.activity);
                        DeviceIdUtils deviceIdUtils = DeviceIdUtils.getInstance(activity2.activity);
                        LinkedHashMap linkedHashMap = new LinkedHashMap();


                        // The customer id is encrypted here, while the resend branch sends
                        // customerData.customerId unencrypted.
                        linkedHashMap.put(ActivityProcess.decode(activity2.getString(2131820630)), activity2.cryptoHelper.encrypt(activity2.customerData.customerId));
                        // The confirm field's text is what gets encrypted; after the checks above
                        // it equals passwordField.
                        linkedHashMap.put(ActivityProcess.decode(activity2.getString(2131820700)), activity2.cryptoHelper.encrypt(activity2.confirmPasswordField.getText().toString()));
                        linkedHashMap.put(ActivityProcess.decode(activity2.getString(2131820619)), deviceIdUtils.deviceId);
                        linkedHashMap.put(ActivityProcess.decode(activity2.getString(2131820655)), activity2.customerData.reference);
                        linkedHashMap.put(ActivityProcess.decode(activity2.getString(2131820692)), activity2.passwordHiddenField.getText().toString());
                        new ApiRequest(activity2.activity, ActivityProcess.decode("A496DB28AA05B3DE82B746C8BA14B2722D074B47F71A97D5965C76218A09DB5EEB3603CA25405EB7B99168A9EAB9C4AE").concat(ActivityProcess.decode(activity2.getString(2131821113))), "post", linkedHashMap, activity2.token, activity2).execute();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }

            default:
                SetPasswordPage activity3 = this.activity;
                try {
                    // The decrement comes first inside the try; if a later step throws, the count
                    // has still dropped and no request is sent.
                    activity3.resendCount--;
                    LinkedHashMap linkedHashMap2 = new LinkedHashMap();
                    linkedHashMap2.put(ActivityProcess.decode(activity3.getResources().getString(2131820655)), activity3.customerData.reference);
                    // The flag is the integer 1, not a string.
                    linkedHashMap2.put(ActivityProcess.decode(activity3.getResources().getString(2131820661)), 1);
                    linkedHashMap2.put(ActivityProcess.decode(activity3.getResources().getString(2131820630)), activity3.customerData.customerId);
                    new ApiRequest(activity3.activity, ActivityProcess.decode("A496DB28AA05B3DE82B746C8BA14B2722D074B47F71A97D5965C76218A09DB5EEB3603CA25405EB7B99168A9EAB9C4AE").concat(ActivityProcess.decode(activity3.getString(2131821115))), "post", linkedHashMap2, activity3.token, activity3).execute();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
