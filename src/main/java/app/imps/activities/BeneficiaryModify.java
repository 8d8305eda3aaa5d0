/*
 * Shows the beneficiary passed in the intent under "obj" and lets its per-transaction amount and
 * count limits be edited, with an OTP step shown once the server confirms it was sent. onCreate
 * binds the views and routes the toolbar navigation, submit button and resend text through
 * BeneficiaryModifyClickListener with codes 0, 1 and 2. onStart requests a disclaimer.
 * handleResponse turns replies for the resend_otp_beneficiary, updateBeneficiaryLimit and
 * disclaimer actions into snackbars, dialogs or view changes.
 */
package app.imps.activities;

import app.callbacks.MaskingTransformationMethod;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.imps.ActivityProcess;

import java.util.LinkedHashMap;

import org.json.JSONObject;

import base.BaseActivity;
import app.listeners.BeneficiaryModifyClickListener;

import network.ApiRequest;

import models.AppConstants;
import app.payload.BeneficiaryInfo;

public class BeneficiaryModify extends BaseActivity {

    public Toolbar toolbar;
    public TextView nameText, bankText, ifscText, accountText, resendTimerText, disclaimerText;
    public EditText txnAmountLimitField, txnCountLimitField, otpField;
    /**
     * Seconds shown in the resend text after an OTP is sent; at 0 or below the text is hidden
     * instead. Nothing in this file changes it from 2.
     */
    public int resendSeconds = 2;
    public Button submitButton;
    public LinearLayout otpLayout;
    /**
     * Read from the intent extra "obj" in initViews. Without that extra, the first setText throws,
     * and onCreate's catch leaves the remaining views and listeners unset.
     */
    public BeneficiaryInfo beneficiary;
    public CoordinatorLayout rootLayout;
    public BeneficiaryModify activity;

    @Override
    public final void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(2131492899);
       activity=this;
            // The listeners are attached only if initViews completes, and any exception is
            // silently dropped.
            try {
                initViews();

                toolbar.setNavigationOnClickListener(new BeneficiaryModifyClickListener(this, 0));

                submitButton.setOnClickListener(new BeneficiaryModifyClickListener(this, 1));
                resendTimerText.setOnClickListener(new BeneficiaryModifyClickListener(this, 2));
            } catch (Exception e) {
            }
        }




    public final void initViews() {
        otpLayout = (LinearLayout) findViewById(2131296700);
        toolbar = (Toolbar) findViewById(2131297108);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        rootLayout = (CoordinatorLayout) findViewById(2131296453);
        nameText = (TextView) findViewById(2131297131);
        bankText = (TextView) findViewById(2131297128);
        ifscText = (TextView) findViewById(2131297130);
        accountText = (TextView) findViewById(2131297129);
        resendTimerText = (TextView) findViewById(2131297160);
        disclaimerText = (TextView) findViewById(2131296982);
        txnAmountLimitField = (EditText) findViewById(2131296525);
        txnCountLimitField = (EditText) findViewById(2131296526);
        otpField = (EditText) findViewById(2131296534);
        submitButton = (Button) findViewById(2131296404);

        // The OTP field's characters are masked on screen by MaskingTransformationMethod.
        otpField.setTransformationMethod(new MaskingTransformationMethod());
        beneficiary = (BeneficiaryInfo) getIntent().getSerializableExtra("obj");
        nameText.setText(beneficiary.name);
        bankText.setText(beneficiary.bankName);
        ifscText.setText(beneficiary.ifsc);
        accountText.setText(beneficiary.beneficiaryAccount);
        // Limits are prefilled with the beneficiary's current values as stored strings, so the
        // user edits them rather than starting empty.
        txnCountLimitField.setText(beneficiary.txnCountLimit);
        txnAmountLimitField.setText(beneficiary.txnAmountLimit);
        submitButton.setText(getString(2131821129));
        // The resend text stays hidden until a resend_otp_beneficiary reply succeeds.
        resendTimerText.setVisibility(View.GONE);
    }

    @Override
    public final void onStart() {
        super.onStart();
        String api = "";
        LinkedHashMap<String, String> headerData = new LinkedHashMap<>();
        // The disclaimer is requested by a fixed id sent as a header; its reply arrives in
        // handleResponse with action "disclaimer".
        headerData.put("disclaimerId", "7");
        try {
            api = ActivityProcess.decrypt("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3")
                    .concat(ActivityProcess.decrypt(getString(2131821011)));
        } catch (Exception e) {

        }
        new ApiRequest(activity, api, "get", headerData, AppConstants.token, this).execute();

    }

    @Override
    public final void handleResponse(JSONObject jsonObject) {
        Log.d("JsonObject", jsonObject.toString());
        try {

            // Code "-1" is checked before the action, so any request can end in the network error
            // dialog. Replies without "action" are ignored.
            if (jsonObject.has("action")) {
                if (jsonObject.getString("response_code").equalsIgnoreCase("-1")) {
                    showNetworkErrorDialog(activity, jsonObject.getString("response_message"));
                } else if (jsonObject.getString("action").equalsIgnoreCase("resend_otp_beneficiary")) {

                    // Success reveals the OTP layout and resend text, shows the server's message
                    // and relabels the submit button for the OTP step.
                    if (jsonObject.getString("response_code").equalsIgnoreCase("1")) {
                        resendTimerText.setVisibility(View.VISIBLE);
                        otpLayout.setVisibility(View.VISIBLE);
                        showSnackbar(rootLayout, jsonObject.getString("response_message").toString());
                        submitButton.setText(getString(2131821584));
                        if(resendSeconds<=0){
                            resendTimerText.setVisibility(View.GONE);
                            submitButton.setText(getString(2131821584));

                        }else {
                            // Builds the resend label, then the seconds count and a unit string in
                            // parentheses; with resendSeconds at 2 the count shows "2".
                            resendTimerText.setText(getString(2131821419) + "(" + String.valueOf(resendSeconds) + " " + getString(2131821454) + ")");
                        }
                    } else if (jsonObject.getString("response_code").equalsIgnoreCase("0")) {
                        showResponseErrorDialog(activity, jsonObject.getString("response_message"));
                    } else if (jsonObject.getString("response_code").equalsIgnoreCase("-2")) {
                        String message = jsonObject.getString("response_message");
                        showSnackbar(rootLayout, message);
                    } else {
                        showNetworkErrorDialog(activity, jsonObject.getString("response_message"));
                    }
                } else if (jsonObject.getString("action").equalsIgnoreCase("updateBeneficiaryLimit")) {

                    if (jsonObject.getString("response_code").equalsIgnoreCase("1")) {
                        // A successful limit update opens a dialog with a fixed success string;
                        // codes "0" and "-2" only show the server's message.
                        showSecurityAnswersDialog(activity, getString(2131821586));
                    } else if (jsonObject.getString("response_code").equalsIgnoreCase("0")) {
                        showSnackbar(rootLayout, jsonObject.getString("response_message").toString());
                    } else if (jsonObject.getString("response_code").equalsIgnoreCase("-2")) {
                        String message = jsonObject.getString("response_message");
                        showSnackbar(rootLayout, message);
                    }
                } else if (jsonObject.getString("action").toString().equalsIgnoreCase("disclaimer")) {
                    if (jsonObject.getString("response_code").equalsIgnoreCase("1")) {
                        // On success the disclaimer text is the reply's response_message itself.
                        disclaimerText.setText(jsonObject.getString("response_message").toString());
                    } else if (jsonObject.getString("response_code").equalsIgnoreCase("0")) {
                        showResponseErrorDialog(activity, jsonObject.getString("response_message"));
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
