/*
 * Handles taps on the change-TPIN screen by action code: 0 goes back, 1 and 2 check the form
 * through validateInputs and post a request, and any other code posts a resend request. Codes 1
 * and 2 set the activity's mpinOptional flag (false for 1, true for 2) right before calling
 * validateInputs. Code 2 and the resend branch post to the same endpoint resource with the same
 * two parameters, differing only in the "0" or "1" value.
 */
package app.listeners;

import android.view.View;

import network.ApiRequest;
import models.AppConstants;
import app.imps.ActivityProcess;
import app.imps.activities.ChangeTpin;

import java.util.LinkedHashMap;

public final class ChangeTpinClickListener implements View.OnClickListener {

	/**
	 * 0, 1 and 2 have fixed meanings; any other value takes the resend branch.
	 */
	public final int action;
	public final ChangeTpin activity;

	public ChangeTpinClickListener(ChangeTpin activity, final int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {

		switch (action) {
		case 1:
			activity.mpinOptional = false;
			if (activity.validateInputs()) {
				LinkedHashMap params = new LinkedHashMap();
				String url = "";
				try {
					// The four fields are stored as raw text, without trimming or encryption, in
					// this order: new TPIN, confirmation, old MPIN, OTP.
					params.put(ActivityProcess.decode(activity.getString(2131820682)),
							activity.tpinInput.getText().toString());
					params.put(ActivityProcess.decode(activity.getString(2131820679)),
							activity.confirmTpinInput.getText().toString());
					params.put(ActivityProcess.decode(activity.getString(2131820692)),
							activity.oldMpinInput.getText().toString());
					params.put(ActivityProcess.decode(activity.getString(2131820697)),
							activity.otpInput.getText().toString());
					url = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3")
							.concat(ActivityProcess.decode(activity.getString(2131820886)));
				} catch (Exception e) {
				}

				(new ApiRequest(activity.activity, url, "post", params, AppConstants.token, activity)).execute();
			}
			// This runs after the validation test, so the keyboard closes even when validation
			// fails and no request is sent.
			activity.hideKeyboard();
			break;
		case 2:
			activity.mpinOptional = true;
			if (activity.validateInputs()) {
				LinkedHashMap params = new LinkedHashMap();
				String url = "";
				try {
					// The value "0" here is the only difference from the resend branch, which
					// sends "1" to the same resource path.
					params.put(ActivityProcess.decode(activity.getString(2131820661)), "0");
					params.put(ActivityProcess.decode(activity.getString(2131820630)), AppConstants.customerId);
					url = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3")
							.concat(ActivityProcess.decode(activity.getString(2131820887)));
				} catch (Exception e) {
				}

				(new ApiRequest(activity.activity, url, "post", params, AppConstants.token, activity)).execute();
			}
			activity.hideKeyboard();
			break;
		case 0:
			activity.onBackPressed();
			break;
		default:
		// attemptsLeft drops by one on every resend tap before the request is built. This branch
		// neither calls validateInputs nor hides the keyboard.
		activity.attemptsLeft--;
		LinkedHashMap params = new LinkedHashMap();
		String url = "";
		try {
			params.put(ActivityProcess.decode(activity.getString(2131820661)), "1");
			params.put(ActivityProcess.decode(activity.getString(2131820630)), AppConstants.customerId);
			url = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3")
					.concat(ActivityProcess.decode(activity.getString(2131820887)));
		} catch (Exception e) {
		}

		(new ApiRequest(activity.activity, url, "post", params, AppConstants.token, activity)).execute();

		}
	}

}
