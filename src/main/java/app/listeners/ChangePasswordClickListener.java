/*
 * Handles the taps on the change-password screen, with the action code given at construction
 * choosing the branch: 0 goes back, 1 checks the form and posts a change request, and any other
 * code posts a resend request. The checks form one if/else chain, so only the first failing check
 * shows a snackbar, and the request goes out only when every check passes. Both requests pass the
 * activity itself to ApiRequest and read the shared AppConstants token and customer id, so these
 * must be set before a tap.
 */
package app.listeners;

import base.BaseActivity;
import android.view.View;

import network.ApiRequest;
import models.AppConstants;
import app.imps.ActivityProcess;
import app.imps.activities.ChangePassword;
import app.rules.AppHelper;
import utils.EditTextUtils;
import validation.FieldValidator;

import java.util.LinkedHashMap;

public final class ChangePasswordClickListener implements View.OnClickListener {

	/**
	 * Chooses the onClick branch; 0 and 1 have fixed meanings and every other value falls through
	 * to the resend branch.
	 */
	public final int action;
	public final ChangePassword activity;
	/**
	 * Keeps the activity whose input fields onClick reads, so values are taken when the tap
	 * happens, not when the listener is built.
	 */
	public ChangePasswordClickListener(ChangePassword activity, final int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {

		switch (action) {
			case 0:
				activity.onBackPressed();
				break;

			case 1:
				// The chain runs in a fixed order: OTP, new password, confirmation, old password,
				// then the package-specific field. Each emptiness test comes before the length or
				// format tests on the same field.
				if (EditTextUtils.textEquals(activity.otpInput, "")) {
					BaseActivity.showSnackbar(activity.rootLayout, activity.getString(2131821652));
				} else if (EditTextUtils.textLength(activity.otpInput) > 1 && EditTextUtils.textLength(activity.otpInput) < 10) {
					BaseActivity.showSnackbar(activity.rootLayout, activity.getString(2131821652));
				} else if (!FieldValidator.isValid(activity.otpInput.getText().toString())) {
					BaseActivity.showSnackbar(activity.rootLayout, activity.getString(2131821674));
				} else if (EditTextUtils.textEquals(activity.newPasswordInput, "")) {
					BaseActivity.showSnackbar(activity.rootLayout, activity.getString(2131821625));
				} else if (!AppHelper.isStrongPassword(activity.newPasswordInput.getText().toString())) {
					BaseActivity.showSnackbar(activity.rootLayout, activity.getString(2131821654));
				} else if (EditTextUtils.textEquals(activity.confirmPasswordInput, "")) {
					BaseActivity.showSnackbar(activity.rootLayout, activity.getString(2131821645));
				} else if (activity.confirmPasswordInput.getText().toString().equals(activity.newPasswordInput.getText().toString())) {
					BaseActivity.showSnackbar(activity.rootLayout, activity.getString(2131821649));
				} else if (!AppHelper.isStrongPassword(activity.confirmPasswordInput.getText().toString())) {
					BaseActivity.showSnackbar(activity.rootLayout, activity.getString(2131821654));
				} else if (EditTextUtils.textEquals(activity.oldPasswordInput, "")) {
					BaseActivity.showSnackbar(activity.rootLayout, activity.getString(2131821646));
				} else if (EditTextUtils.textLength(activity.oldPasswordInput) != EditTextUtils.textLength(activity.confirmPasswordInput)) {
					BaseActivity.showSnackbar(activity.rootLayout, activity.getString(2131821647));
				} else if (!activity.oldPasswordInput.getText().toString().equals(activity.confirmPasswordInput.getText().toString())) {
					BaseActivity.showSnackbar(activity.rootLayout, activity.getString(2131821647));
				} else if (!AppHelper.isStrongPassword(activity.oldPasswordInput.getText().toString())) {
					BaseActivity.showSnackbar(activity.rootLayout, activity.getString(2131821654));
				} else if (activity.getApplicationContext().getPackageName().equals("app.imps.pochampally") && (EditTextUtils.textEquals(activity.maskedPasswordInput, "") || EditTextUtils.textLength(activity.maskedPasswordInput) < 6)) {
					BaseActivity.showSnackbar(activity.rootLayout, activity.getString(2131821651));
				} else {
					// LinkedHashMap iterates in insertion order, so the parameters come out in the
					// order the puts below run.
					LinkedHashMap params = new LinkedHashMap();
					String url = "";

					try {
						// The new and old passwords go through the activity's cryptoHelper before
						// they are stored. The OTP and the optional masked value are stored as
						// trimmed plain text.
						params.put(ActivityProcess.decode(activity.getResources().getString(2131820691)), activity.cryptoHelper.encrypt(activity.newPasswordInput.getText().toString()));
						params.put(ActivityProcess.decode(activity.getResources().getString(2131820678)), activity.cryptoHelper.encrypt(activity.oldPasswordInput.getText().toString()));
						params.put(ActivityProcess.decode(activity.getResources().getString(2131820630)), AppConstants.customerId);
						params.put(ActivityProcess.decode(activity.getResources().getString(2131820697)), activity.otpInput.getText().toString().trim());
						// This is the same package-name test as in validation, so the extra
						// parameter is present exactly when its field was checked.
						if (activity.getApplicationContext().getPackageName().equals("app.imps.pochampally")) {
							params.put(ActivityProcess.decode(activity.getResources().getString(2131820692)), activity.maskedPasswordInput.getText().toString().trim());
						}

						// The URL is a decoded base string with a decoded path from a resource
						// appended. The resend branch uses the same base with a different
						// resource.
						url = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3")
								.concat(ActivityProcess.decode(activity.getString(2131820958)));
					} catch (Exception e) {
						// on failure the request still goes out, with an empty URL
					}

					new ApiRequest(activity.activity, url, "post", params, AppConstants.token, activity).execute();
				}
				break;

			default:
				// The activity's resendCount drops by one on every resend tap, before the request
				// is built.
				--activity.resendCount;
				LinkedHashMap resendParams = new LinkedHashMap();
				String resendUrl = "";

				try {
					// Unlike the change request, these parameter names are literal strings, and no
					// OTP or password is sent.
					resendParams.put("is_resend", "1");
					resendParams.put("customerId", AppConstants.customerId);
					resendUrl = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(ActivityProcess.decode(activity.getString(2131820959)));
				} catch (Exception e) {
				}

				(new ApiRequest(activity.activity, resendUrl, "post", resendParams, AppConstants.token, activity)).execute();
		}
   }

}
