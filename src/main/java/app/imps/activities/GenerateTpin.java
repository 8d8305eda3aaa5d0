/*
 * Lets a user set a TPIN in two server steps. A generateTpinInitiate reply stores the request id,
 * reference and policy in requestModel and reveals the OTP input, resend link and policy subtitle.
 * A generateTpinConfirm reply records the outcome in AppConstants.isTpinSet and moves to
 * SuccessNoAuth. Until initiation succeeds, resetOtpState keeps the OTP widgets hidden. validate
 * checks the TPIN pair and, when asked, the OTP, while GenerateTpinClickHandler instances built
 * with this activity and a number receive the clicks.
 */
package app.imps.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.imps.R;

import utils.EditTextUtils;

import org.json.JSONObject;

import app.callbacks.MaskingTransformationMethod;
import base.BaseActivity;
import app.listeners.GenerateTpinClickHandler;

import models.AppConstants;
import models.SecurityQuestion;

import validation.FieldValidator;

public class GenerateTpin extends BaseActivity{
    /**
     * Shown in the resend label, and hides the link when zero or below; nothing in this class
     * changes it.
     */
    public int pendingOtpCount = 2;
    public Button sendOtpButton,submitButton;
    public EditText tpinField,confirmTpinField,otpField;
    public TextView resendText;
    public CoordinatorLayout coordinatorLayout;
    public Toolbar toolbar;
    public GenerateTpin activity;
    /**
     * One instance for the activity's lifetime; handleResponse fills its id, reference and policy
     * from the initiate reply.
     */
    public final SecurityQuestion requestModel = new SecurityQuestion();
    public TextView subtitleText;
    //Check for errors
    public final boolean validate(int otpFlag){
        // An empty TPIN reports the length message, since empty text also fails the six-character
        // rule.
        if(EditTextUtils.isTextEqualTo(tpinField,"")){
            showSnackbar(coordinatorLayout,getString(R.string.err_invalid_tpin_length));
            return false;
        }
        if(EditTextUtils.getTextLength(tpinField)<6)
        {
            showSnackbar(coordinatorLayout,getString(R.string.err_invalid_tpin_length));
            return false;
        }

        if(EditTextUtils.isTextEqualTo(confirmTpinField,"")){
            showSnackbar(coordinatorLayout,getString(R.string.err_empty_confirm_tpin));
            return false;
        }
        if(EditTextUtils.getTextLength(confirmTpinField)<6)
        {
            showSnackbar(coordinatorLayout,getString(R.string.err_invalid_confirm_tpin_length));
            return false;
        }
        // The TPIN's characters are checked before the mismatch test; the confirmation's
        // characters are checked only after the customer-id tests.
        if(FieldValidator.containsInvalidChars(tpinField.getText().toString()))
        {
            showSnackbar(coordinatorLayout, getString(R.string.err_invalid_characters));
            return false;
        }
        if(!confirmTpinField.getText().toString().equals(tpinField.getText().toString())){
            showSnackbar(coordinatorLayout, getString(R.string.err_tpin_mismatch));
            return false;
        }

        // A TPIN equal to AppConstants.customerId is refused; for example, customer id "123456"
        // cannot also be the TPIN.
        if (tpinField.getText().toString().equals(AppConstants.customerId)){

            showSnackbar(coordinatorLayout,"Please make sure tpin is not same as customer id");
            return false;

        }


        if (confirmTpinField.getText().toString().equals(requestModel.customerId)){

            showSnackbar(coordinatorLayout,"Please make sure entered tpin is not same as customer id");
            return false;

        }

        if(FieldValidator.containsInvalidChars(confirmTpinField.getText().toString()))
        {
            showSnackbar(coordinatorLayout, getString(R.string.err_invalid_characters));
            return false;
        }

        if(otpFlag==1) {
            if (EditTextUtils.isTextEqualTo(otpField, "")) {
                showSnackbar(coordinatorLayout, getString(R.string.err_otp_invalid_length));
                return false;
            }
            // The OTP needs at least six characters; "12345" fails with the same message as an
            // empty field.
            if (EditTextUtils.getTextLength(otpField) < 6) {
                showSnackbar(coordinatorLayout, getString(R.string.err_otp_invalid_length));
                return false;
            }
        }
        return true;
    }

    /**
     * Empties all three inputs; handleResponse calls it after a confirm reply of 1, 0 or -2.
     */
    public final void clearFields(){
        confirmTpinField.setText("");
        otpField.setText("");
        tpinField.setText("");
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.generate_tpin);
        activity = this;
        try {
            bindViews();
            setListeners();
            // Runs after bindViews because it uses the bound views; it sets the starting layout
            // with the OTP step hidden.
            resetOtpState();
        } catch (Exception e) {

        }
    }

    public final void bindViews(){
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        submitButton = (Button) findViewById(R.id.btn_submit);
        sendOtpButton = (Button) findViewById(R.id.btn_send_otp);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tpinField = (EditText) findViewById(R.id.et_tpin);
        otpField = (EditText) findViewById(R.id.et_otp);
        confirmTpinField = (EditText) findViewById(R.id.et_confirm_tpin);
        resendText = (TextView) findViewById(R.id.txt_resend);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator_layout);
        subtitleText = (TextView) findViewById(R.id.txt_subtitle);
        otpField.setTransformationMethod(new MaskingTransformationMethod());
    }

    public final void setListeners() {
        toolbar.setNavigationOnClickListener(new GenerateTpinClickHandler(this, 0));
        sendOtpButton.setOnClickListener(new GenerateTpinClickHandler(this, 1));
        submitButton.setOnClickListener(new GenerateTpinClickHandler(this, 2));
        resendText.setOnClickListener(new GenerateTpinClickHandler(this, 3));
    }

    /**
     * Hides the OTP input, resend link and subtitle, and fills the label, for example "Resend OTP
     * (2 pending)" for the starting count.
     */
    public final void resetOtpState() {
        resendText.setVisibility(View.GONE);
        subtitleText.setVisibility(View.GONE);
        otpField.setVisibility(View.GONE);
        resendText.setText("Resend OTP (" + String.valueOf(pendingOtpCount) + " pending"  + ")");
    }

    @Override
    public final void handleResponse(JSONObject obj) {
        // Local alias of the final field; assignments through it update the shared object.
        SecurityQuestion requestModel=this.requestModel;
        Log.i("obj",obj+"");
        try {
            if (obj.has("action")) {
                // "-1" is handled before the action, so any action with that code gets the network
                // error dialog.
                if (obj.getString("response_code").equalsIgnoreCase("-1")) {
                    showNetworkErrorDialog(activity, obj.getString("response_message"));
                }
                else {
                    if (obj.getString("action").equalsIgnoreCase("generateTpinInitiate")) {
                        // org.json's getInt also accepts a numeric string such as "1", so the code
                        // may arrive as text or as a number; a non-numeric value throws into the
                        // catch.
                        if (obj.getInt("response_code") == 1) {
                            // Only the first element of results is read; an empty array throws,
                            // and the screen stays unchanged.
                            JSONObject jobj = obj.getJSONArray("results").getJSONObject(0);
                            requestModel.id = jobj.getInt("id");
                            requestModel.reference = jobj.getString("reference");
                            requestModel.policy = jobj.getString("policy");
                            showSnackbar(coordinatorLayout, obj.getString("response_message"));
                            subtitleText.setText(jobj.getString("policy"));
                            sendOtpButton.setVisibility(View.GONE);
                            resendText.setVisibility(View.VISIBLE);
                            subtitleText.setVisibility(View.VISIBLE);
                            otpField.setVisibility(View.VISIBLE);
                        }
                        else if (obj.getInt("response_code")==0){
                            showResponseErrorDialog(activity,obj.getString("response_message"));
                            sendOtpButton.setVisibility(View.VISIBLE);
                            resendText.setVisibility(View.GONE);
                            subtitleText.setVisibility(View.GONE);
                            otpField.setVisibility(View.GONE);
                        }

                    }
                    else if (obj.getString("action").toString().equalsIgnoreCase("generate_tpin_otp")) {

                        String
                                resp_msg = obj.getString("response_message");
                        showSnackbar(coordinatorLayout, resp_msg);

                        // Refreshed after each OTP reply regardless of its code.
                        if (pendingOtpCount <= 0) {
                            resendText.setVisibility(View.GONE);
                        } else {
                            resendText.setText("Resend OTP (" + String.valueOf(pendingOtpCount) + " pending"  +           ")");
                        }

                    }
                    else if (obj.getString("action").equalsIgnoreCase("generateTpinConfirm")) {
                        // Code 1 marks the TPIN as set and shows fixed success text; code 0 marks
                        // it unset and passes the server message; both clear the form and finish
                        // this screen.
                        if (obj.getInt("response_code") == 1) {
                            clearFields();
                            AppConstants.isTpinSet=true;
                            Intent ob = new Intent(activity, SuccessNoAuth.class);
                            ob.putExtra("RESPONSE_CODE", obj.getInt("response_code"));
                            ob.putExtra("RESPONSE_MESSAGE", "TPIN generated successfully.");
                            ob.putExtra("PAGE_HEADER", getString(R.string.generate_tpin));
                            startActivity(ob);
                            finish();
                        }
                        else if (obj.getInt("response_code") == 0) {
                            clearFields();
                            AppConstants.isTpinSet=false;
                            Intent ob = new Intent(activity, SuccessNoAuth.class);
                            ob.putExtra("RESPONSE_CODE", obj.getInt("response_code"));
                            ob.putExtra("RESPONSE_MESSAGE", obj.getString("response_message"));
                            ob.putExtra("PAGE_HEADER", getString(R.string.generate_tpin));
                            startActivity(ob);
                            finish();
                        } else if (obj.getString("response_code").equalsIgnoreCase("-2")) {
                            clearFields();
                            String resp_msg = obj.getString("response_message");
                            showSnackbar(coordinatorLayout, resp_msg);
                        }

                    } else {
                        showSecurityAnswersDialog(activity, obj.getString("response_message"));
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onBackPressed() {
        // Back asks for confirmation through the cancel dialog instead of leaving.
        hideKeyboard();
        String title=getString(R.string.label_cancel);
        String message=getString(R.string.exit);
        showActionDialog(activity,title,message,"GenerateTpin");
    }
}
