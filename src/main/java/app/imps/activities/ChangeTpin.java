/*
 * Screen for changing the transaction PIN: it takes the old PIN, the new PIN with its
 * confirmation, the old mPIN and an OTP. Toolbar, submit, get-OTP and resend clicks go to
 * ChangeTpinClickListener instances built with this activity and indices 0 to 3. validateInputs
 * checks the fields in a fixed order and reports only the first problem as a snackbar.
 * handleResponse reveals the OTP area after a successful OTP request, and after a change reply
 * with code 1 or 0 it clears every input and opens Success.
 */
package app.imps.activities;

import app.callbacks.MaskingTransformationMethod;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.imps.R;

import base.BaseActivity;
import app.listeners.ChangeTpinClickListener;

import utils.EditTextUtils;

import org.json.JSONObject;

import validation.FieldValidator;

import app.payload.SuccessModel;

public class ChangeTpin extends BaseActivity {
    public EditText tpinInput;
    public EditText confirmTpinInput;
    public EditText newTpinInput;
    public ChangeTpin activity;
    /**
     * Number shown in the resend label after each OTP reply. At 0 or below, the label is hidden
     * instead.
     */
    public int attemptsLeft = 2;
    /**
     * When true, an empty or short mPIN ends validation with success, so the OTP and content
     * checks that follow are never reached.
     */
    public boolean mpinOptional = false;

    public Toolbar toolbar;
    public EditText oldMpinInput;
    public EditText otpInput;
    public CoordinatorLayout rootLayout;
    public LinearLayout otpLayout;
    public Button otpButton;
    public Button submitButton;
    public TextView resendText;

    @Override
    public final void onBackPressed() {
        // The keyboard is hidden before the confirmation dialog tagged "ChangeTpin" is shown.
        hideKeyboard();
        showActionDialog(activity,
                getString(R.string.popup_title1),
                getString(R.string.popup_title2),
                "ChangeTpin");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_tpin);

        activity = this;
        otpLayout = (LinearLayout) findViewById(R.id.otp_layout);
        rootLayout = (CoordinatorLayout) findViewById(R.id.rootLayout);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        tpinInput = (EditText) findViewById(R.id.et_oldtpin);
        newTpinInput = (EditText) findViewById(R.id.et_newtpin);
        confirmTpinInput = (EditText) findViewById(R.id.et_confirmtpin);
        oldMpinInput = (EditText) findViewById(R.id.et_maskedmpin);

        // The mPIN is displayed through MaskingTransformationMethod rather than as plain text.
        oldMpinInput.setTransformationMethod(new MaskingTransformationMethod());
        otpInput = (EditText) findViewById(R.id.input_otp);
        resendText = (TextView) findViewById(R.id.resend_text);

        submitButton = (Button) findViewById(R.id.button_submit);
        otpButton = (Button) findViewById(R.id.get_otp_button);
        TextView policyHint = (TextView) findViewById(R.id.policy_hint);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The OTP keeps at most 10 characters and typed letters are uppercased, with the filters
        // applied in array order.
        InputFilter[] fArray = new InputFilter[2];
        fArray[0] = new InputFilter.LengthFilter(10);
        fArray[1] = new InputFilter.AllCaps();
        otpInput.setFilters(fArray);

        toolbar.setNavigationOnClickListener(
                new ChangeTpinClickListener(this,0));

        submitButton.setOnClickListener(
                new ChangeTpinClickListener(this,1));

        otpButton.setOnClickListener(
                new ChangeTpinClickListener(this,2));

        resendText.setOnClickListener(
                new ChangeTpinClickListener(this,3));
    }

    /**
     * Returns false at the first failed check, after showing its message. The order is: each TPIN
     * field non-empty and at least 6 long, confirm equal to new, new and confirm different from
     * old, then mPIN presence and length, OTP format, and content checks on the three TPIN fields.
     * Example: old "123456", new and confirm "654321", mPIN empty and mpinOptional false shows the
     * empty-mPIN snackbar. With mpinOptional true, the same input returns true without reaching
     * the OTP check.
     */
    public final boolean validateInputs() {
        if (EditTextUtils.isFieldEmpty(tpinInput, "")) {
            showSnackbar(rootLayout, getString(R.string.empty_old_tpin));
            return false;
        } else if (EditTextUtils.pinLength(tpinInput) < 6) {
            showSnackbar(rootLayout, getString(R.string.empty_old_tpin));
            return false;
        } else if (EditTextUtils.isFieldEmpty(newTpinInput, "")) {
            showSnackbar(rootLayout, getString(R.string.empty_new_tpin));
            return false;
        } else if (EditTextUtils.pinLength(newTpinInput) < 6) {
            showSnackbar(rootLayout, getString(R.string.err_empty_new_tpin));
            return false;
        } else if (EditTextUtils.isFieldEmpty(confirmTpinInput, "")) {
            showSnackbar(rootLayout, getString(R.string.empty_confirm_tpin));
            return false;
        } else if (EditTextUtils.pinLength(confirmTpinInput) < 6) {
            showSnackbar(rootLayout, getString(R.string.err_empty_confirm_tpin));
            return false;
        } else if (!confirmTpinInput.getText().toString().equals(newTpinInput.getText().toString())) {
            showSnackbar(rootLayout, getString(R.string.err_mismatch_tpin));
            return false;
        } else if (newTpinInput.getText().toString().equals(tpinInput.getText().toString())) {
            showSnackbar(rootLayout, getString(R.string.err_mismatch_oldnew_tpin));
            return false;
        } else if (confirmTpinInput.getText().toString().equals(tpinInput.getText().toString())) {
            showSnackbar(rootLayout, getString(R.string.err_mismatch_oldnew_tpin));
            return false;
        } else if (EditTextUtils.isFieldEmpty(oldMpinInput, "")) {
            if (mpinOptional) {
                return true;
            }
            showSnackbar(rootLayout, getString(R.string.empty_old_mpin));
            return false;
        } else if (EditTextUtils.pinLength(oldMpinInput) < 6) {
            if (mpinOptional) {
                return true;
            }
            showSnackbar(rootLayout, getString(R.string.empty_old_mpin));
            return false;
        } else if (!FieldValidator.isValidOtp(otpInput.getText().toString())) {
            showSnackbar(rootLayout, getString(R.string.empty_otp_change_pin));
            return false;
        } else if (FieldValidator.hasInvalidContent(tpinInput.getText().toString())) {
            showSnackbar(rootLayout, getString(R.string.html_loading_userinput));
            return false;
        } else if (FieldValidator.hasInvalidContent(newTpinInput.getText().toString())) {
            showSnackbar(rootLayout, getString(R.string.html_loading_userinput));
            return false;
        } else if (FieldValidator.hasInvalidContent(confirmTpinInput.getText().toString())) {
            showSnackbar(rootLayout, getString(R.string.html_loading_userinput));
            return false;
        }
        return true;
    }

    @Override
    public final void handleResponse(JSONObject json) {
        // Starts with responseCode 0; the success branches store the parsed code.
        SuccessModel successModel = new SuccessModel(0);
        try {
            if (json.has("action")) {
                // A -1 code is handled before the action, so it shows the network dialog for any
                // action.
                if (json.getString("response_code").equalsIgnoreCase("-1")) {
                    showNetworkErrorDialog(activity, json.getString("response_message"));
                } else if (json.getString("action").toString().equalsIgnoreCase("change_tpin_otp")) {
                    if (json.getString("response_code").equalsIgnoreCase("1")) {
                        showSnackbar(rootLayout, json.getString("response_message"));
                        otpButton.setVisibility(View.GONE);
                        otpLayout.setVisibility(View.VISIBLE);
                    } else if (json.getString("response_code").equalsIgnoreCase("0")) {
                        showSnackbar(rootLayout, json.getString("response_message"));
                    } else if (json.getString("response_code").equalsIgnoreCase("-1")) {
                        showNetworkErrorDialog(activity, json.getString("response_message"));
                    }
                    // Runs after every change_tpin_otp reply regardless of its code, keeping the
                    // label text in step with attemptsLeft.
                    if (attemptsLeft <= 0) {
                        resendText.setVisibility(View.GONE);
                    } else {
                        resendText.setText(getString(R.string.res_text) + "(" + String.valueOf(attemptsLeft) + " " + getString(R.string.resend_count) + ")");
                    }
                } else if (json.getString("action").equalsIgnoreCase("changeTpin")) {
                    successModel.activityName = "ChangeTpin";
                    // Codes 1 and 0 share a path: all five inputs are cleared and Success gets the
                    // code and message. Code -2 shows a snackbar and stays here, and other codes
                    // do nothing.
                    if (json.getString("response_code").equalsIgnoreCase("1")) {
                        successModel.responseCode = json.getInt("response_code");
                        successModel.message = json.getString("response_message");
                        otpInput.setText("");
                        oldMpinInput.setText("");
                        newTpinInput.setText("");
                        tpinInput.setText("");
                        confirmTpinInput.setText("");
                        Intent intent = new Intent(activity, Success.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("successModel", successModel);
                        startActivity(intent);
                    } else if (json.getString("response_code").equalsIgnoreCase("0")) {
                        successModel.responseCode = json.getInt("response_code");
                        successModel.message = json.getString("response_message");
                        otpInput.setText("");
                        oldMpinInput.setText("");
                        newTpinInput.setText("");
                        tpinInput.setText("");
                        confirmTpinInput.setText("");
                        Intent intent = new Intent(activity, Success.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("successModel", successModel);
                        startActivity(intent);
                    } else if (json.getString("response_code").equalsIgnoreCase("-2")) {
                        String message = json.getString("response_message");
                        showSnackbar(rootLayout, message);
                    }
                }
            }
        } catch (Exception ex) {
            // Any JSON failure, such as a missing response_code, is printed and otherwise ignored.
            ex.printStackTrace();
        }
    }
}
