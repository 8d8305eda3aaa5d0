/*
 * Collects a new MPIN, its confirmation and an OTP, on a screen set up from intent extras: an
 * optional token, an MpinPolicy whose text becomes the subtitle, and a SecurityQuestion. onCreate
 * binds the views, attaches GenerateMpinClickHandler instances and then reads the extras, in that
 * order because the later steps use the bound views. handleResponse handles a generateMpinConfirm
 * reply by opening SuccessNoAuth and finishing, or by showing a -2 message. It handles a
 * generate_mpin_otp reply by showing the message and refreshing the resend label.
 */
package app.imps.activities;

import app.callbacks.MaskingTransformationMethod;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.imps.R;

import org.json.JSONObject;

import base.BaseActivity;
import app.listeners.GenerateMpinClickHandler;

import models.SecurityQuestion;
import app.payload.MpinPolicy;

public class GenerateMpin extends BaseActivity {

    public TextView subTitle,resendOtp;
    public EditText mpinInput,confirmMpinField;
    public EditText mpinField;
    public Button submit;
    /**
     * Set from the TOKEN extra when that extra is present, otherwise left null.
     */
    public String token;
    public CoordinatorLayout coordinatorLayout;
    /**
     * Taken from the intent; its message is shown as a snackbar when the ACTIVITY extra is
     * present.
     */
    public SecurityQuestion requestModel;
    public GenerateMpin activity;
    public Toolbar toolbar;
    /**
     * Count shown in the resend label; this class reads it but never changes it.
     */
    public int pendingOtpCount =2;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.generate_mpin);
        activity = this;
        try {
            bindViews();
            setListeners();

            loadIntentExtras();
        } catch (Exception e) {

        }
    }

    public final void bindViews(){
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        submit = (Button) findViewById(R.id.btn_submit);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mpinField = (EditText) findViewById(R.id.et_new_mpin);
        // Bound to the et_otp view, which is the only input masked below.
        mpinInput = (EditText) findViewById(R.id.et_otp);
        confirmMpinField = (EditText) findViewById(R.id.et_confirm_mpin);
        resendOtp = (TextView) findViewById(R.id.txt_resend);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator_layout);
        subTitle = (TextView) findViewById(R.id.tv_security_question);
        mpinInput.setTransformationMethod(new MaskingTransformationMethod());
    }

    /**
     * Handler ids: 0 is toolbar navigation, 1 is submit, 2 is resend.
     */
    private void setListeners() {
        toolbar.setNavigationOnClickListener(new GenerateMpinClickHandler(this, 0));
        submit.setOnClickListener(new GenerateMpinClickHandler(this, 1));

        resendOtp.setOnClickListener(new GenerateMpinClickHandler(this, 2));
    }

    /**
     * Extras are keyed by class simple names, for example "MpinPolicy" and "SecurityQuestion"; a
     * missing extra leaves its field or view untouched.
     */
    public final void loadIntentExtras() {
        if (getIntent().hasExtra("TOKEN")) {
            token = getIntent().getStringExtra("TOKEN");

        }
        if (getIntent().hasExtra(MpinPolicy.class.getSimpleName())) {
            MpinPolicy obj = (MpinPolicy) getIntent().getSerializableExtra(
                    MpinPolicy.class.getSimpleName());
            subTitle.setText(obj.policy);
        }
        if (getIntent().hasExtra(SecurityQuestion.class.getSimpleName())) {
            requestModel = (SecurityQuestion) getIntent().getSerializableExtra(
                    SecurityQuestion.class.getSimpleName());

        }
        // requestModel.message is read here, so this assumes the SecurityQuestion extra was also
        // supplied; without it, requestModel is null and the exception is swallowed by onCreate.
        if (getIntent().hasExtra("ACTIVITY")) {
            String activity = getIntent().getStringExtra("ACTIVITY");
            showSnackbar(coordinatorLayout, requestModel.message);
        }
        // With pendingOtpCount 2 this reads "Resend OTP (2 pending)".
        resendOtp.setText("Resend OTP (" + String.valueOf(pendingOtpCount) +  " pending"  +           ")");
    }

    @Override
    public final void handleResponse(JSONObject obj) {
        try {
            if (obj.has("action")) {
                // "-1" is checked before the action, so any action with that code yields the
                // network error dialog.
                if (obj.getString("response_code").equalsIgnoreCase("-1")) {
                    showNetworkErrorDialog(activity, obj.getString("response_message"));
                } else {
                    if (obj.getString("action").equalsIgnoreCase("generateMpinConfirm")) {
                        // On success the message is fixed text rather than the server's, and
                        // finish() drops this screen from the back stack.
                        if (obj.getString("response_code").equalsIgnoreCase("1")) {
                            Intent ob = new Intent(activity, SuccessNoAuth.class);
                            ob.putExtra("RESPONSE_CODE", 1);
                            ob.putExtra("RESPONSE_MESSAGE", "MPIN generated successfully.");
                            ob.putExtra("PAGE_HEADER", getString(R.string.generate_mpin));
                            startActivity(ob);
                            finish();
                        } else if (obj.getString("response_code").equalsIgnoreCase("-2")) {
                            String resp_msg = obj.getString("response_message");
                            showSnackbar(coordinatorLayout, resp_msg);
                        } else {
                            Intent ob = new Intent(activity, SuccessNoAuth.class);
                            ob.putExtra("RESPONSE_CODE", 0);
                            ob.putExtra("RESPONSE_MESSAGE", obj.getString("response_message"));
                            ob.putExtra("PAGE_HEADER", getString(R.string.generate_mpin));
                            startActivity(ob);
                            finish();
                        }
                    } else if (obj.getString("action").toString().equalsIgnoreCase("generate_mpin_otp")) {

                         String
                        resp_msg = obj.getString("response_message");
                        showSnackbar(coordinatorLayout, resp_msg);

                        // The label is updated after every OTP reply; at zero or below the resend
                        // link is hidden instead.
                        if (pendingOtpCount <= 0) {
                            resendOtp.setVisibility(View.GONE);
                        } else {
                            resendOtp.setText("Resend OTP (" + String.valueOf(pendingOtpCount) + " pending"  +           ")");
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
        hideKeyboard();
        String title=getString(R.string.label_cancel);
        String message=getString(R.string.exit);
        showActionDialog(activity,title,message,"GenerateMpin");
    }

}
