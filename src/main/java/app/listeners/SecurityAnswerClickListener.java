/*
 * Submits the answers to two security questions for a signed-in user. Mode 0 goes back. Any other
 * mode checks both answers, then picks one of three requests by the screen's sourceActivity:
 * channel settings, which also sends account and limit values, ATM transactions, or a default.
 * Each request carries the shared customer id, the device id encrypted with a helper built from
 * two string resources, the question ids and the answers. Each is posted with the saved token.
 */
package app.listeners;

import base.BaseActivity;
import android.util.Log;
import android.view.View;

import app.imps.ActivityProcess;
import app.imps.activities.AnswerSecurityQuestions;

import app.imps.security.CryptoHelper;

import java.util.LinkedHashMap;

import utils.EditTextUtils;

import network.ApiRequest;

import models.AppConstants;
import app.payload.DeviceIdUtils;

public final class SecurityAnswerClickListener implements View.OnClickListener {
    /**
     * 0 means back, and any other value submits.
     */
    public final int mode;
    public final AnswerSecurityQuestions questions;

    public SecurityAnswerClickListener(AnswerSecurityQuestions answerSecurityQuestions, int i) {
        this.mode = i;
        this.questions = answerSecurityQuestions;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.questions.onBackPressed();
                return;
            default:
                AnswerSecurityQuestions d = this.questions;
                // An empty first answer is reported before the second is checked, and either
                // message stops the request.
                if (EditTextUtils.textEquals(d.answerOneInput, "")) {
                    BaseActivity.showSnackbar(d.coordinatorLayout, d.getString(2131821608));
                } else if (EditTextUtils.textEquals(d.answerTwoInput, "")) {
                    BaseActivity.showSnackbar(d.coordinatorLayout, d.getString(2131821610));
                } else if (d.sourceActivity.equals("TRANSACTION_CHANNEL_SETTINGS")) {
                    LinkedHashMap map = new LinkedHashMap();
                    String url;
                    try {
                        // A new crypto helper is built on each submit from two string resources
                        // passed through ActivityProcess.b.
                        CryptoHelper crypto = new CryptoHelper(ActivityProcess.b(d.getResources().getString(2131820629)), ActivityProcess.b(d.getResources().getString(2131820628)));
                        DeviceIdUtils deviceInfo = DeviceIdUtils.getInstance(d.activity);
                        // The customer id comes from the shared AppConstants rather than from the
                        // screen.
                        map.put(ActivityProcess.b(d.getResources().getString(2131820630)), AppConstants.customerId);
                        // Only the device id is encrypted; the question ids and answers go as read
                        // from the screen.
                        map.put("deviceId", crypto.encrypt(deviceInfo.deviceId));
                        map.put("qIdOne", d.questions.questionIdOne);
                        map.put("qIdTwo", d.questions.questionIdTwo);
                        map.put("valueOne", d.answerOneInput.getText().toString());
                        map.put("valueTwo", d.answerTwoInput.getText().toString());
                        // Only this branch adds the account number, the channel type and the three
                        // limit values from the questions object.
                        map.put("accountNo", d.questions.accountNo);
                        map.put("channelType", d.questions.channelType);
                        map.put("maxTxnCountPerAccount", d.questions.maxTxnCountPerAccount);
                        map.put("maxAmountPerTxn", d.questions.maxAmountPerTxn);
                        map.put("maxAmountPerAccount", d.questions.maxAmountPerAccount);
                        url = ActivityProcess.b("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3")
                                .concat(ActivityProcess.b(d.getString(2131820889)));
                    } catch (Exception e) {
                        Log.i("Crypto", e.toString());
                        url = "";
                    }
                    new ApiRequest(d.activity, url, "post", map, AppConstants.token, d).execute();
                } else if (d.sourceActivity.equals("AtmTransactionOn")) {
                    LinkedHashMap map = new LinkedHashMap();
                    String url;
                    try {
                        CryptoHelper crypto2 = new CryptoHelper(ActivityProcess.b(d.getResources().getString(2131820629)), ActivityProcess.b(d.getResources().getString(2131820628)));
                        DeviceIdUtils deviceInfo2 = DeviceIdUtils.getInstance(d.activity);
                        map.put(ActivityProcess.b(d.getResources().getString(2131820630)), AppConstants.customerId);
                        map.put("deviceId", crypto2.encrypt(deviceInfo2.deviceId));
                        map.put("qIdOne", d.questions.questionIdOne);
                        map.put("qIdTwo", d.questions.questionIdTwo);
                        map.put("valueOne", d.answerOneInput.getText().toString());
                        map.put("valueTwo", d.answerTwoInput.getText().toString());
                        url = ActivityProcess.b("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3")
                                .concat(ActivityProcess.b(d.getString(2131820833)));
                    } catch (Exception e2) {
                        Log.i("Crypto", e2.toString());
                        url = "";
                    }
                    new ApiRequest(d.activity, url, "post", map, AppConstants.token, d).execute();
                } else {
                    LinkedHashMap map = new LinkedHashMap();
                    String url;
                    try {
                        CryptoHelper crypto3 = new CryptoHelper(ActivityProcess.b(d.getResources().getString(2131820629)), ActivityProcess.b(d.getResources().getString(2131820628)));
                        DeviceIdUtils deviceInfo3 = DeviceIdUtils.getInstance(d.activity);
                        map.put(ActivityProcess.b(d.getResources().getString(2131820630)), AppConstants.customerId);
                        map.put("deviceId", crypto3.encrypt(deviceInfo3.deviceId));
                        map.put("qIdOne", d.questions.questionIdOne);
                        map.put("qIdTwo", d.questions.questionIdTwo);
                        map.put("valueOne", d.answerOneInput.getText().toString());
                        map.put("valueTwo", d.answerTwoInput.getText().toString());
                        url = ActivityProcess.b("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3")
                                .concat(ActivityProcess.b(d.getString(2131821483)));
                    } catch (Exception e3) {
                        Log.i("Crypto", e3.toString());
                        url = "";
                    }
                    new ApiRequest(d.activity, url, "post", map, AppConstants.token, d).execute();
                }
                // Runs after every submit attempt, including when an empty answer stopped the
                // request.
                d.hideKeyboard();
                return;
        }
    }
}
