/*
 * Drives the change-MPIN screen, with caseIndex choosing back, submit, a second submit path or
 * resend. Both submit paths run the same ordered checks: old, new and confirm MPIN must each be
 * present and at least six characters, confirm must equal new, and new and confirm must differ
 * from old. FieldValidator then checks the code field and each PIN, and the first failure shows a
 * snackbar on rootLayout and stops. Case 1 also checks maskedMpinInput and posts the MPINs
 * encrypted with the activity's cryptoHelper. Case 2 and resend post only a flag and
 * AppConstants.customerId. All three requests are POSTs with AppConstants.token and the ChangeMpin
 * instance as the last argument.
 */
package app.listeners;

import base.BaseActivity;
import android.view.View;

import app.imps.ActivityProcess;
import app.imps.activities.ChangeMpin;

import java.util.LinkedHashMap;

import network.ApiRequest;
import models.AppConstants;
import utils.EditTextUtils;
import validation.FieldValidator;

/**
 * Click-listener targets for {@link ChangeMpin}.
 *
 * <ul>
 *   <li>{@code caseIndex == 0} — Back button: {@code activity.onBackPressed()}.</li>
 *   <li>{@code caseIndex == 1} — Submit: validates the old/new/confirm MPIN,
 *       the 6-digit field and the code field, then posts the encrypted MPINs.</li>
 *   <li>{@code caseIndex == 2} — same validation without the 6-digit field,
 *       then posts a request with call flag {@code "0"}.</li>
 *   <li>any other {@code caseIndex} — decrements {@code resendCount} and posts
 *       a request with call flag {@code "1"}.</li>
 * </ul>
 */
public final class ChangeMpinClickListener implements View.OnClickListener {
    public final ChangeMpin activity;
    /**
     * 0 is back, 1 is submit with the masked field, 2 is submit without it, and any other value is
     * resend.
     */
    public final int caseIndex;

    public ChangeMpinClickListener(ChangeMpin changeMpin, int i) {
        this.caseIndex = i;
        this.activity = changeMpin;
    }

    @Override
    public void onClick(View view) {
        // Shared by the three request branches. If decoding throws, it stays "" and the request
        // still goes out with that empty URL.
        String str = "";
        switch (caseIndex) {
            case 0:
                activity.onBackPressed();
                return;

            case 1:
                ChangeMpin activity3 = this.activity;
                // Emptiness is checked before length, so an empty field gets its own message
                // rather than the short-length one.
                if (EditTextUtils.textEquals(activity3.oldMpinInput, "")) {
                    BaseActivity.showSnackbar(activity3.rootLayout, activity3.getString(2131821630));
                    return;
                } else if (EditTextUtils.textLength(activity3.oldMpinInput) < 6) {
                    BaseActivity.showSnackbar(activity3.rootLayout, activity3.getString(2131821667));
                    return;
                } else if (EditTextUtils.textEquals(activity3.newMpinInput, "")) {
                    BaseActivity.showSnackbar(activity3.rootLayout, activity3.getString(2131821629));
                    return;
                } else if (EditTextUtils.textLength(activity3.newMpinInput) < 6) {
                    BaseActivity.showSnackbar(activity3.rootLayout, activity3.getString(2131821666));
                    return;
                } else if (EditTextUtils.textEquals(activity3.confirmMpinInput, "")) {
                    BaseActivity.showSnackbar(activity3.rootLayout, activity3.getString(2131821627));
                    return;
                } else if (EditTextUtils.textLength(activity3.confirmMpinInput) < 6) {
                    BaseActivity.showSnackbar(activity3.rootLayout, activity3.getString(2131821664));
                    return;
                } else if (!activity3.confirmMpinInput.getText().toString().equals(activity3.newMpinInput.getText().toString())) {
                    BaseActivity.showSnackbar(activity3.rootLayout, activity3.getString(2131821644));
                    return;
                } else if (activity3.newMpinInput.getText().toString().equals(activity3.oldMpinInput.getText().toString())) {
                    BaseActivity.showSnackbar(activity3.rootLayout, activity3.getString(2131821642));
                    return;
                } else if (activity3.confirmMpinInput.getText().toString().equals(activity3.oldMpinInput.getText().toString())) {
                    BaseActivity.showSnackbar(activity3.rootLayout, activity3.getString(2131821642));
                    return;
                } else if (EditTextUtils.textEquals(activity3.maskedMpinInput, "")) {
                    BaseActivity.showSnackbar(activity3.rootLayout, activity3.getString(2131821651));
                    return;
                } else if (EditTextUtils.textLength(activity3.maskedMpinInput) < 6) {
                    BaseActivity.showSnackbar(activity3.rootLayout, activity3.getString(2131821651));
                    return;
                } else if (!FieldValidator.isValidOtp(activity3.otpInput.getText().toString())) {
                    BaseActivity.showSnackbar(activity3.rootLayout, activity3.getString(2131821674));
                    return;
                } else if (FieldValidator.isInvalidPin(activity3.oldMpinInput.getText().toString())) {
                    BaseActivity.showSnackbar(activity3.rootLayout, activity3.getString(2131821641));
                    return;
                } else if (FieldValidator.isInvalidPin(activity3.newMpinInput.getText().toString())) {
                    BaseActivity.showSnackbar(activity3.rootLayout, activity3.getString(2131821641));
                    return;
                } else if (FieldValidator.isInvalidPin(activity3.confirmMpinInput.getText().toString())) {
                    BaseActivity.showSnackbar(activity3.rootLayout, activity3.getString(2131821641));
                    return;
                } else {
                    // The LinkedHashMap keeps insertion order: a decoded key with 0, encrypted old
                    // MPIN, another decoded key with 0, encrypted new MPIN, masked field, code
                    // field. The confirm MPIN is not put in the map.
                    LinkedHashMap linkedHashMap = new LinkedHashMap();
                    try {
                        // The integer 0 is stored here, not the string "0" that case 2 sends.
                        linkedHashMap.put(ActivityProcess.decode(activity3.getString(2131820681)), 0);
                        // If cryptoHelper.encrypt throws, the catch leaves str empty and the map
                        // partly filled, and the request below is still sent.
                        linkedHashMap.put("oldMpinEny", activity3.cryptoHelper.encrypt(activity3.oldMpinInput.getText().toString()));
                        linkedHashMap.put(ActivityProcess.decode(activity3.getString(2131820677)), 0);
                        linkedHashMap.put("newMpinEncy", activity3.cryptoHelper.encrypt(activity3.newMpinInput.getText().toString()));
                        linkedHashMap.put(ActivityProcess.decode(activity3.getString(2131820692)), activity3.maskedMpinInput.getText().toString());
                        linkedHashMap.put(ActivityProcess.decode(activity3.getString(2131820697)), activity3.otpInput.getText().toString());
                        str = ActivityProcess.decode("A496DB28AA05B3DE82B746C8BA14B2722D074B47F71A97D5965C76218A09DB5EEB3603CA25405EB7B99168A9EAB9C4AE").concat(ActivityProcess.decode(activity3.getString(2131820884)));
                    } catch (Exception ignored) {
                    }
                    // Outside the try, so it runs whether or not the map and URL were built.
                    new ApiRequest(activity3.activity, str, "post", linkedHashMap, AppConstants.token, activity3).execute();
                    return;
                }

            case 2:
                ChangeMpin activity4 = this.activity;
                if (EditTextUtils.textEquals(activity4.oldMpinInput, "")) {
                    BaseActivity.showSnackbar(activity4.rootLayout, activity4.getString(2131821630));
                    return;
                } else if (EditTextUtils.textLength(activity4.oldMpinInput) < 6) {
                    BaseActivity.showSnackbar(activity4.rootLayout, activity4.getString(2131821667));
                    return;
                } else if (EditTextUtils.textEquals(activity4.newMpinInput, "")) {
                    BaseActivity.showSnackbar(activity4.rootLayout, activity4.getString(2131821629));
                    return;
                } else if (EditTextUtils.textLength(activity4.newMpinInput) < 6) {
                    BaseActivity.showSnackbar(activity4.rootLayout, activity4.getString(2131821666));
                    return;
                } else if (EditTextUtils.textEquals(activity4.confirmMpinInput, "")) {
                    BaseActivity.showSnackbar(activity4.rootLayout, activity4.getString(2131821627));
                    return;
                } else if (EditTextUtils.textLength(activity4.confirmMpinInput) < 6) {
                    BaseActivity.showSnackbar(activity4.rootLayout, activity4.getString(2131821664));
                    return;
                } else if (!activity4.confirmMpinInput.getText().toString().equals(activity4.newMpinInput.getText().toString())) {
                    BaseActivity.showSnackbar(activity4.rootLayout, activity4.getString(2131821644));
                    return;
                } else if (activity4.newMpinInput.getText().toString().equals(activity4.oldMpinInput.getText().toString())) {
                    BaseActivity.showSnackbar(activity4.rootLayout, activity4.getString(2131821642));
                    return;
                } else if (activity4.confirmMpinInput.getText().toString().equals(activity4.oldMpinInput.getText().toString())) {
                    BaseActivity.showSnackbar(activity4.rootLayout, activity4.getString(2131821642));
                    return;
                } else if (!FieldValidator.isValidOtp(activity4.otpInput.getText().toString())) {
                    BaseActivity.showSnackbar(activity4.rootLayout, activity4.getString(2131821674));
                    return;
                } else if (FieldValidator.isInvalidPin(activity4.oldMpinInput.getText().toString())) {
                    BaseActivity.showSnackbar(activity4.rootLayout, activity4.getString(2131821641));
                    return;
                } else if (FieldValidator.isInvalidPin(activity4.newMpinInput.getText().toString())) {
                    BaseActivity.showSnackbar(activity4.rootLayout, activity4.getString(2131821641));
                    return;
                } else if (FieldValidator.isInvalidPin(activity4.confirmMpinInput.getText().toString())) {
                    BaseActivity.showSnackbar(activity4.rootLayout, activity4.getString(2131821641));
                    return;
                } else {
                    // After the same checks, only a flag and the customer id are sent; none of the
                    // entered MPIN values go into this map.
                    LinkedHashMap linkedHashMap2 = new LinkedHashMap();
                    try {
                        // Same decoded key as the resend branch, which sends "1"; this branch
                        // sends "0".
                        linkedHashMap2.put(ActivityProcess.decode(activity4.getString(2131820661)), "0");
                        linkedHashMap2.put(ActivityProcess.decode(activity4.getString(2131820630)), AppConstants.customerId);
                        // The path comes from a different string resource than in case 1 or in
                        // resend.
                        str = ActivityProcess.decode("A496DB28AA05B3DE82B746C8BA14B2722D074B47F71A97D5965C76218A09DB5EEB3603CA25405EB7B99168A9EAB9C4AE").concat(ActivityProcess.decode(activity4.getString(2131820885)));
                    } catch (Exception ignored) {
                    }
                    new ApiRequest(activity4.activity, str, "post", linkedHashMap2, AppConstants.token, activity4).execute();
                    return;
                }

            default:
                ChangeMpin activity5 = this.activity;
                // The decrement happens on every tap, before the request is built and whatever its
                // outcome; no bound is checked here.
                activity5.resendCount--;
                LinkedHashMap linkedHashMap3 = new LinkedHashMap();
                try {
                    // The flag value "1" is what sets this request apart from case 2's "0", which
                    // uses the same key and customer id.
                    linkedHashMap3.put(ActivityProcess.decode(activity5.getString(2131820661)), "1");
                    linkedHashMap3.put(ActivityProcess.decode(activity5.getString(2131820630)), AppConstants.customerId);
                    str = ActivityProcess.decode("A496DB28AA05B3DE82B746C8BA14B2722D074B47F71A97D5965C76218A09DB5EEB3603CA25405EB7B99168A9EAB9C4AE").concat(ActivityProcess.decode(activity5.getString(2131821497)));
                } catch (Exception ignored) {
                }
                // Outside the try, as in the other branches, so a decoding failure still sends a
                // request with an empty URL.
                new ApiRequest(activity5.activity, str, "post", linkedHashMap3, AppConstants.token, activity5).execute();
                return;
        }
    }
}
