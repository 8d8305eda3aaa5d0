/*
 * Screen for changing the mPIN: it collects the old, new and confirm PINs plus a masked mPIN and
 * an OTP. The toolbar arrow and every button send their clicks to ChangeMpinClickListener
 * instances, each built with this activity and an index from 0 to 3. Server replies reach
 * handleResponse, which checks for a response_code of -1 first and then branches on the action
 * field. An OTP reply reveals the OTP entry area and refreshes the resend label, while a change
 * reply clears every input and opens Success. Fields are public, so any code holding the activity
 * can reach the inputs and the resend counter.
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
import app.listeners.ChangeMpinClickListener;

import org.json.JSONObject;

import app.payload.SuccessModel;

public class ChangeMpin extends BaseActivity {
    public Button otpButton;
    public Button submitButton;
    public EditText otpInput;
    public LinearLayout otpLayout;
    /**
     * Number shown in the resend label after each OTP reply. Once it is 0 or below, the label is
     * hidden instead.
     */
    public int resendCount = 2;
    public TextView resendText;
    public ChangeMpin activity;

    public Toolbar toolbar;
    public EditText oldMpinInput;
    public EditText newMpinInput;
    public EditText confirmMpinInput;
    public EditText maskedMpinInput;
    public CoordinatorLayout rootLayout;

    @Override
    public final void onBackPressed() {
        // Back asks for confirmation through a dialog tagged "ChangeMpin" rather than closing at
        // once.
        showActionDialog(activity,
                getString(R.string.popup_title1),
                getString(R.string.popup_title2),
                "ChangeMpin");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_mpin);
        activity = this;

        otpLayout = (LinearLayout) findViewById(R.id.otp_layout);
        rootLayout = (CoordinatorLayout) findViewById(R.id.rootLayout);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        oldMpinInput = (EditText) findViewById(R.id.et_oldmpin);
        newMpinInput = (EditText) findViewById(R.id.et_newpin);
        confirmMpinInput = (EditText) findViewById(R.id.et_confirmpin);
        maskedMpinInput = (EditText) findViewById(R.id.et_maskedmpin);

        // Text in this field is displayed through MaskingTransformationMethod instead of as plain
        // characters.
        maskedMpinInput.setTransformationMethod(new MaskingTransformationMethod());
        otpInput = (EditText) findViewById(R.id.input_otp);
        resendText = (TextView) findViewById(R.id.resend_text);

        submitButton = (Button) findViewById(R.id.button_submit);
        otpButton = (Button) findViewById(R.id.get_otp_button);
        TextView policyHint = (TextView) findViewById(R.id.policy_hint);


        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Filters run in array order: pasting "ab12cd34ef99" is first cut to "ab12cd34ef" by the
        // 10-character limit, then uppercased to "AB12CD34EF".
        InputFilter[] fArray = new InputFilter[2];
        fArray[0] = new InputFilter.LengthFilter(10);
        fArray[1] = new InputFilter.AllCaps();
        otpInput.setFilters(fArray);

        // One listener class serves all four controls; the index (0 toolbar, 1 submit, 2 get OTP,
        // 3 resend) tells each instance which control it belongs to.
        toolbar.setNavigationOnClickListener(
                new ChangeMpinClickListener(this,0));

        submitButton.setOnClickListener(
                new ChangeMpinClickListener(this,1));

        otpButton.setOnClickListener(
                new ChangeMpinClickListener(this,2));

        resendText.setOnClickListener(
                new ChangeMpinClickListener(this,3));
    }

    @Override
    public final void handleResponse(JSONObject json) {
        // Starts with responseCode 0; the success branches overwrite it with the parsed
        // response_code.
        SuccessModel successModel = new SuccessModel(0);
        try {
            // Replies without an action field are ignored completely. A response_code of -1 is
            // tested before the action, so it shows the network error dialog whatever the action
            // is.
            if (json.has("action")) {
                if (json.getString("response_code").equalsIgnoreCase("-1")) {
                    showNetworkErrorDialog(activity, json.getString("response_message"));
                } else if (json.getString("action").toString().equalsIgnoreCase("change_mpin_otp")) {
                    if (json.getString("response_code").equalsIgnoreCase("1")) {
                        otpLayout.setVisibility(View.VISIBLE);
                        otpButton.setVisibility(View.GONE);
                        showSnackbar(rootLayout, json.getString("response_message"));
                    } else if (json.getString("response_code").equalsIgnoreCase("0")) {
                        showSnackbar(rootLayout, json.getString("response_message"));
                    } else if (json.getString("response_code").equalsIgnoreCase("-1")) {
                        showNetworkErrorDialog(activity, json.getString("response_message"));
                    }
                    // Runs after every change_mpin_otp reply, whatever its code, so the resend
                    // label always reflects the current resendCount.
                    if (resendCount <= 0) {
                        resendText.setVisibility(View.GONE);
                    } else {
                        resendText.setText(getString(R.string.res_text) + "(" + String.valueOf(resendCount) + " " + getString(R.string.resend_count) + ")");
                    }
                } else if (json.getString("action").equalsIgnoreCase("changeMpin")) {
                    successModel.activityName = "ChangeMpin";
                    // Codes 1 and 0 take the same path: all five inputs are cleared so no PIN
                    // stays on screen, and Success receives the code and message. Code -2 only
                    // shows the message, and any other code does nothing.
                    if (json.getString("response_code").equalsIgnoreCase("1")) {
                        successModel.responseCode = json.getInt("response_code");
                        successModel.message = json.getString("response_message");
                        otpInput.setText("");
                        maskedMpinInput.setText("");
                        newMpinInput.setText("");
                        oldMpinInput.setText("");
                        confirmMpinInput.setText("");
                        Intent intent = new Intent(activity, Success.class);
                        // With FLAG_ACTIVITY_CLEAR_TOP, an existing Success instance in the task
                        // is brought forward and the activities above it are removed.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("successModel", successModel);
                        startActivity(intent);
                    } else if (json.getString("response_code").equalsIgnoreCase("0")) {
                        successModel.responseCode = json.getInt("response_code");
                        successModel.message = json.getString("response_message");
                        otpInput.setText("");
                        maskedMpinInput.setText("");
                        newMpinInput.setText("");
                        oldMpinInput.setText("");
                        confirmMpinInput.setText("");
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
            // Any JSON lookup failure, such as a missing response_code or response_message, lands
            // here. It is only printed, and whatever ran before the failure stays applied.
            ex.printStackTrace();
        }
    }
}
