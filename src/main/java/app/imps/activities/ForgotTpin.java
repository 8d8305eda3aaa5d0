/*
 * Lets a user set a new TPIN after an OTP check. The screen collects the TPIN twice plus an OTP,
 * and each clickable view sends its clicks to a ForgotTpinClickHandler built with this activity
 * and an action number. Server replies arrive in the handleResponse override and are routed by
 * their action field. A forgot_tpin_otp reply can reveal the OTP row and always refreshes the
 * resend label. A forgotTpin reply either clears the form and opens the Success screen, or shows
 * the server message on this screen.
 */
package app.imps.activities;

import app.callbacks.MaskingTransformationMethod;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.imps.R;

import utils.EditTextUtils;

import org.json.JSONObject;

import base.BaseActivity;
import app.listeners.ForgotTpinClickHandler;

import app.payload.SuccessModel;

import validation.FieldValidator;

public class ForgotTpin extends BaseActivity
{
    /**
     * Number shown in the resend label; handleResponse only reads it, and hides the resend link
     * once it is zero or below.
     */
    public int pendingOtpCount=2;
    public Button submit;
    public EditText et_tpin,et_confirm_tpin,et_otp;
    public Button btn_send_otp;
    public CoordinatorLayout coordinatorLayout;
    public LinearLayout otpLL;
    public TextView resendOtp;
    /**
     * When true, validate accepts an empty OTP, or one shorter than six characters, instead of
     * reporting it.
     */
    public boolean otp_flag=false;
    public Toolbar toolbar;
    public ForgotTpin activity;
    /**
     * Checks run in a fixed order and stop at the first failure, which shows one snackbar and
     * returns false.
     */
    public final boolean validate()
    {
        if(EditTextUtils.isTextEqualTo(et_tpin,""))
        {
            showSnackbar(coordinatorLayout,getString(R.string.err_empty_tpin));
            return false;
        }
        // Both TPIN fields need at least six characters; for example "12345" (length 5) is
        // rejected here.
        if(EditTextUtils.getTextLength(et_tpin)<6)
        {
            showSnackbar(coordinatorLayout,getString(R.string.err_invalid_tpin_length));
            return false;
        }
        if(EditTextUtils.isTextEqualTo(et_confirm_tpin,""))
        {
            showSnackbar(coordinatorLayout,getString(R.string.err_empty_confirm_tpin));
            return false;
        }
        if(EditTextUtils.getTextLength(et_confirm_tpin)<6)
        {
            showSnackbar(coordinatorLayout,getString(R.string.err_invalid_confirm_tpin_length));
            return false;
        }
        // The two entries must match exactly, case included; this runs only after both have passed
        // the length checks.
        if(!et_confirm_tpin.getText().toString().equals(et_tpin.getText().toString())){
            showSnackbar(coordinatorLayout,getString(R.string.err_tpin_mismatch));
            return false;
        }
        if(EditTextUtils.isTextEqualTo(et_otp,""))
        {
            if(!otp_flag) {
                showSnackbar(coordinatorLayout, getString(R.string.err_otp_invalid_length));
                return false;
            }
            else
                return true;
        }
        if(EditTextUtils.getTextLength(et_otp)<6) {
            if(!otp_flag) {
                showSnackbar(coordinatorLayout, getString(R.string.err_otp_invalid_length));
                return false;
            }
            else
                return true;
        }
        // Character checks come last, so a TPIN with bad characters is reported only once the OTP
        // checks above have been passed.
        if(FieldValidator.containsInvalidChars(et_tpin.getText().toString()))
        {
            showSnackbar(coordinatorLayout, getString(R.string.err_invalid_characters));
            return false;
        }
        if(FieldValidator.containsInvalidChars(et_confirm_tpin.getText().toString()))
        {
            showSnackbar(coordinatorLayout, getString(R.string.err_invalid_characters));
            return false;
        }
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_tpin);
        activity=this;
         otpLL=(LinearLayout)findViewById(R.id.ll_otp);
         coordinatorLayout=(CoordinatorLayout)findViewById(R.id.coordinator_layout);
        toolbar=(Toolbar)findViewById(R.id.toolbar);
         et_tpin=(EditText) findViewById(R.id.et_tpin);
         et_confirm_tpin=(EditText)findViewById(R.id.et_confirm_tpin);
         et_otp=(EditText)findViewById(R.id.et_otp);
         // A TransformationMethod changes only what is displayed; the text that validate reads
         // stays as typed.
         et_otp.setTransformationMethod(new MaskingTransformationMethod());
        resendOtp=(TextView)findViewById(R.id.txt_resend);
         submit=(Button) findViewById(R.id.btn_submit);
         btn_send_otp=(Button)findViewById(R.id.btn_send_otp);
        TextView titleText=(TextView)findViewById(R.id.text_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Each clickable view gets its own handler instance, and the second argument tells them
        // apart: 0 navigation, 1 submit, 2 send OTP, 3 resend.
        toolbar.setNavigationOnClickListener(new ForgotTpinClickHandler(this,0));
        submit.setOnClickListener(new ForgotTpinClickHandler(this,1));
        btn_send_otp.setOnClickListener(new ForgotTpinClickHandler(this,2));
        resendOtp.setOnClickListener(new ForgotTpinClickHandler(this,3));
    }
    @Override
    public final void handleResponse(JSONObject obj) {
        SuccessModel object=new SuccessModel(0);
        try {
            if (obj.has("action")) {
                // A response_code of "-1" is checked before the action, so any action with that
                // code gets the network error dialog.
                if (obj.getString("response_code").equalsIgnoreCase("-1")) {
                    showNetworkErrorDialog(activity, obj.getString("response_message"));
                }  else if (obj.getString("action").toString().equalsIgnoreCase("forgot_tpin_otp")) {
                    if (obj.getString("response_code").equalsIgnoreCase("1")) {
                        // On code 1 the send button is hidden and the OTP row is shown; codes 0
                        // and 1 both show the server message.
                        btn_send_otp.setVisibility(View.GONE);
                        otpLL.setVisibility(View.VISIBLE);
                       String resp_msg=obj.getString("response_message");
                        showSnackbar(coordinatorLayout,resp_msg);
                    }
                    else if (obj.getString("response_code").equalsIgnoreCase("0")) {
                        String resp_msg=obj.getString("response_message");
                        showSnackbar(coordinatorLayout,resp_msg);

                    }else if (obj.getString("response_code").equalsIgnoreCase("-1")) {
                        showNetworkErrorDialog(activity, obj.getString("response_message"));
                    }


                        // The label is refreshed after every forgot_tpin_otp reply, whatever its
                        // code; with pendingOtpCount 2 it reads label_resend_otp + "(2 " +
                        // label_pending + ")".
                        if (pendingOtpCount<=0){
                            resendOtp.setVisibility(View.GONE);
                        }else {
                            resendOtp.setText(getString(R.string.label_resend_otp)+"("+String.valueOf(pendingOtpCount)  +" " +  getString(R.string.label_pending)  +           ")");

                        }

                } else if (obj.getString("action").equalsIgnoreCase("forgotTpin")) {
                    object.activityName = "ForgotTpin";
                    if (obj.getString("response_code").equalsIgnoreCase("1")) {
                        object.responseCode = obj.getInt("response_code");
                        object.message = obj.getString("response_message");
                        et_otp.setText("");
                        et_tpin.setText("");
                        et_confirm_tpin.setText("");
                        Intent intent = new Intent(activity, Success.class);
                        // With FLAG_ACTIVITY_CLEAR_TOP, an existing Success instance in the task
                        // is reused and the activities above it are closed, instead of stacking a
                        // second one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("successModel", object);
                        startActivity(intent);
                    } else if (obj.getString("response_code").equalsIgnoreCase("0")) {
                        object.responseCode = obj.getInt("response_code");
                        object.message = obj.getString("response_message");
                        et_otp.setText("");
                        et_tpin.setText("");
                        et_confirm_tpin.setText("");
                        Intent intent = new Intent(activity, Success.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("successModel", object);
                        startActivity(intent);
                    } else if (obj.getString("response_code").equalsIgnoreCase("-2")) {
                        String resp_msg = obj.getString("response_message");
                        showSnackbar(coordinatorLayout, resp_msg);
                    }

                }
            }
        }catch(Exception e){e.printStackTrace();}
    }

    @Override
    public final void onBackPressed() {
        hideKeyboard();
        String title = getString(R.string.label_cancel);
        String message = getString(R.string.exit);
        showActionDialog(activity, title, message, "ForgotTpin");
    }
}
