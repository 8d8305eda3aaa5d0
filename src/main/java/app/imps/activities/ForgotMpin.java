/*
 * Screen for setting a new MPIN in the forgot-MPIN flow. onCreate binds the views and attaches
 * ForgotMpinClickListener with codes 0 (toolbar), 1 (submit) and 2 (resend OTP). It then reads the
 * token, the policy text and a SecurityQuestion from the Intent. handleResponse covers two
 * replies. A confirm reply opens SuccessNoAuth with code 1 or 0 and finishes this screen, except
 * that code -2 only shows a snackbar. An OTP resend reply shows its message and refreshes the
 * resend label from pendingOtpCount.
 */
package app.imps.activities;

import app.imps.R;
import app.callbacks.MaskingTransformationMethod;
import base.BaseActivity;
import app.listeners.ForgotMpinClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import org.json.JSONObject;

import app.payload.MpinPolicy;
import models.SecurityQuestion;

public class ForgotMpin extends BaseActivity {

    public ForgotMpin activity;
    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;
    public android.widget.EditText oldMpinField;
    public android.widget.EditText newMpinField;
    public android.widget.EditText confirmMpinField;
    public String token;
    public TextView resendOtpText;
    public TextView subtitleText;
    public TextView headerText;
    public Button submitButton;
    public SecurityQuestion mpinRequest;
    /**
     * Starts at 2; the resend label is hidden once this is 0 or below, and this class never
     * changes the value itself.
     */
    public int pendingOtpCount = 2;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_mpin);
        activity = this;
        try {
            setupViews();

            // Listeners are attached after setupViews, because the views they are bound to are
            // null until then.
            toolbar.setNavigationOnClickListener(new ForgotMpinClickListener(this, 0));
            submitButton.setOnClickListener(new ForgotMpinClickListener(this,1));
            resendOtpText.setOnClickListener(new ForgotMpinClickListener(this,2));

            // Must follow setupViews, since it writes to subtitleText and resendOtpText and uses
            // coordinatorLayout.
            readIntentExtras();

        }
        catch (Exception ex){

        }

    }

    public final void setupViews(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        submitButton = (Button) findViewById(R.id.submitButton);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        oldMpinField = (EditText) findViewById(R.id.old_mpin_field);
        newMpinField = (EditText) findViewById(R.id.mpin_field);
        confirmMpinField = (EditText) findViewById(R.id.mpin_confirm_field);
        resendOtpText = (TextView) findViewById(R.id.resend_otp_text);
        headerText = (TextView) findViewById(R.id.headerText);
        subtitleText = (TextView) findViewById(R.id.subtitleText);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);

        headerText.setText(getString(R.string.forgot_mpin_name));
        // Only newMpinField gets the masking method; the old and confirm fields keep their layout
        // settings.
        newMpinField.setTransformationMethod(new MaskingTransformationMethod());
    }

    public final void readIntentExtras(){
        if(getIntent().hasExtra("TOKEN")){
            token = getIntent().getStringExtra("TOKEN");
        }
        // Extras are keyed by the simple class names "MpinPolicy" and "SecurityQuestion".
        if(getIntent().hasExtra(MpinPolicy.class.getSimpleName())) {
            MpinPolicy request = (MpinPolicy) getIntent().getSerializableExtra(MpinPolicy.class.getSimpleName());
            subtitleText.setText(request.policy);
        }
        if(getIntent().hasExtra(SecurityQuestion.class.getSimpleName())) {
            mpinRequest = (SecurityQuestion) getIntent().getSerializableExtra(SecurityQuestion.class.getSimpleName());
        }
        if(getIntent().hasExtra("ACTIVITY")) {
            // Showing mpinRequest.message depends on the SecurityQuestion extra having been read
            // just above.
            if(getIntent().getStringExtra("ACTIVITY").equals("ForgotMpin")) {
                showSnackbar(coordinatorLayout, mpinRequest.message);
            }
        }
        // With the starting count this reads "Resend OTP (2 pending)".
        resendOtpText.setText("Resend OTP ("+String.valueOf(pendingOtpCount)+" pending)");
    }

    @Override
    public final void onBackPressed(){
        hideKeyboard();
        // Back does not leave directly: after hiding the keyboard it asks for confirmation through
        // a dialog tagged "ForgotMpin".
        showActionDialog(activity,getString(R.string.action_canel_sign_up),getString(R.string.destroy_session_info),"ForgotMpin");
    }

    @Override
    public final void handleResponse(JSONObject response) {
        try {
            //handle  api_failed server failure response ---------------------------------------------
            if (response.has("action")) {
                // -1 is checked before the action, so it wins for every reply.
                if (response.getString("response_code").equalsIgnoreCase("-1")) {
                    showNetworkErrorDialog(activity, response.getString("response_message"));
                } else if (response.getString("action").equalsIgnoreCase("forgotMpinOtpConfirm")) {
                    if (response.getString("response_code").equalsIgnoreCase("1")) {
                        Intent intent = new Intent(activity, SuccessNoAuth.class);
                        intent.putExtra("RESPONSE_CODE",1);
                        intent.putExtra("RESPONSE_MESSAGE","MPIN changed successfully.");
                        intent.putExtra("PAGE_HEADER",getString(R.string.forgot_mpin_name));
                        startActivity(intent);
                        // finish() removes this screen, so back from SuccessNoAuth does not return
                        // to the form.
                        finish();
                    } else if (response.getString("response_code").equalsIgnoreCase("-2")) {
                        String message = response.getString("response_message");
                        showSnackbar(coordinatorLayout, message);
                    } else {
                        Intent intent = new Intent(activity, SuccessNoAuth.class);
                        intent.putExtra("RESPONSE_CODE",0);
                        intent.putExtra("RESPONSE_MESSAGE",response.getString("response_message"));
                        intent.putExtra("PAGE_HEADER",getString(R.string.forgot_mpin_name));
                        startActivity(intent);
                        finish();
                    }
                }

                else if (response.getString("action").toString().equalsIgnoreCase("forgotMpinOtp")) {
                    String message = response.getString("response_message");
                    showSnackbar(coordinatorLayout, message);
                    // The count is only read here; at 0 or below the resend link is removed from
                    // the layout.
                    if (pendingOtpCount <= 0) {
                        resendOtpText.setVisibility(View.GONE);
                    } else {
                        resendOtpText.setText("Resend OTP (" + String.valueOf(pendingOtpCount) + " pending)");
                    }
                }

            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

    }

}
