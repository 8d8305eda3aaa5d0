/*
 * Submits the answers to two security questions from a screen used without a signed-in session.
 * Mode 0 goes back. Any other mode first checks that both answer fields hold text. It then builds
 * an ordered form from the screen's saved question data and the device id, and picks the endpoint
 * from the screen's originActivity. Finally it clears the fields and posts the form with the
 * screen's token, passing the screen itself as the last argument to ApiRequest.
 */
package app.listeners;

import base.BaseActivity;
import android.view.View;

import app.imps.ActivityProcess;
import app.imps.activities.AnswerSecurityQuestionsNoAuth;

import java.util.LinkedHashMap;

import utils.EditTextUtils;

import network.ApiRequest;

import app.payload.DeviceIdUtils;

public final class AuthSubmitListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0 means back, and any other value means submit.
     */
    public final int loginMode;
    public final AnswerSecurityQuestionsNoAuth auth;

    public AuthSubmitListener(AnswerSecurityQuestionsNoAuth answerSecurityQuestionsNoAuth, int i) {
        this.loginMode = i;
        this.auth = answerSecurityQuestionsNoAuth;
    }

    @Override
    public final void onClick(View view) {
        switch (this.loginMode) {
            case 0:
                this.auth.onBackPressed();
                return;
            default:
                AnswerSecurityQuestionsNoAuth d = this.auth;
                // The checks run in order, so when both answers are empty only the first answer's
                // message is shown, and no form is built until both fields hold text.
                if (EditTextUtils.textEquals(d.answer1Input, "")) {
                    BaseActivity.showSnackbar(d.coordinatorLayout, d.getString(2131821608));
                    return;
                } else if (EditTextUtils.textEquals(d.answer2Input, "")) {
                    BaseActivity.showSnackbar(d.coordinatorLayout, d.getString(2131821610));
                    return;
                } else {
                    String str = null;
                    try {
                        // LinkedHashMap keeps insertion order, so the entries reach ApiRequest in
                        // the order they are put below; each key is a string resource passed
                        // through ActivityProcess.b.
                        LinkedHashMap hashMap = new LinkedHashMap();
                        DeviceIdUtils deviceInfo = DeviceIdUtils.getInstance(d.activity);
                        // The origin checks ignore case. GenerateMpin and ForgotMpin put the same
                        // nine entries from securityQuestions.
                        if (d.originActivity.equalsIgnoreCase("GenerateMpin")) {
                            hashMap.put(ActivityProcess.b(d.getResources().getString(2131820630)), d.securityQuestions.customerId);
                            hashMap.put(ActivityProcess.b(d.getString(2131820708)), d.securityQuestions.questionIdOne);
                            hashMap.put(ActivityProcess.b(d.getString(2131820709)), d.securityQuestions.questionIdTwo);
                            hashMap.put(ActivityProcess.b(d.getString(2131820767)), d.answer1Input.getText().toString());
                            hashMap.put(ActivityProcess.b(d.getString(2131820768)), d.answer2Input.getText().toString());
                            // The device id is put twice, under two different keys.
                            hashMap.put(ActivityProcess.b(d.getString(2131820619)), deviceInfo.deviceId);
                            hashMap.put(ActivityProcess.b(d.getString(2131820632)), deviceInfo.deviceId);
                            hashMap.put(ActivityProcess.b(d.getString(2131820723)), d.securityQuestions.mpin);
                            hashMap.put(ActivityProcess.b(d.getString(2131820655)), d.securityQuestions.confirmMpin);
                        } else if (d.originActivity.equalsIgnoreCase("ForgotMpin")) {
                            hashMap.put(ActivityProcess.b(d.getResources().getString(2131820630)), d.securityQuestions.customerId);
                            hashMap.put(ActivityProcess.b(d.getString(2131820708)), d.securityQuestions.questionIdOne);
                            hashMap.put(ActivityProcess.b(d.getString(2131820709)), d.securityQuestions.questionIdTwo);
                            hashMap.put(ActivityProcess.b(d.getString(2131820767)), d.answer1Input.getText().toString());
                            hashMap.put(ActivityProcess.b(d.getString(2131820768)), d.answer2Input.getText().toString());
                            hashMap.put(ActivityProcess.b(d.getString(2131820619)), deviceInfo.deviceId);
                            hashMap.put(ActivityProcess.b(d.getString(2131820632)), deviceInfo.deviceId);
                            hashMap.put(ActivityProcess.b(d.getString(2131820723)), d.securityQuestions.mpin);
                            hashMap.put(ActivityProcess.b(d.getString(2131820655)), d.securityQuestions.confirmMpin);
                        } else if (d.originActivity.equalsIgnoreCase("ResetDevice")) {
                            hashMap.put(ActivityProcess.b(d.getResources().getString(2131820630)), d.securityQuestions.customerId);
                            hashMap.put(ActivityProcess.b(d.getString(2131820708)), d.securityQuestions.questionIdOne);
                            hashMap.put(ActivityProcess.b(d.getString(2131820709)), d.securityQuestions.questionIdTwo);
                            hashMap.put(ActivityProcess.b(d.getString(2131820767)), d.answer1Input.getText().toString());
                            hashMap.put(ActivityProcess.b(d.getString(2131820768)), d.answer2Input.getText().toString());
                            hashMap.put(ActivityProcess.b(d.getString(2131820619)), deviceInfo.deviceId);
                            hashMap.put(ActivityProcess.b(d.getString(2131820632)), deviceInfo.deviceId);
                        } else {
                            hashMap.put(ActivityProcess.b(d.getResources().getString(2131820630)), d.customerInfo.customerId);
                            hashMap.put(ActivityProcess.b(d.getString(2131820708)), d.securityQuestions.questionIdOne);
                            hashMap.put(ActivityProcess.b(d.getString(2131820709)), d.securityQuestions.questionIdTwo);
                            hashMap.put(ActivityProcess.b(d.getString(2131820767)), d.answer1Input.getText().toString());
                            hashMap.put(ActivityProcess.b(d.getString(2131820768)), d.answer2Input.getText().toString());
                            hashMap.put(ActivityProcess.b(d.getString(2131820619)), deviceInfo.deviceId);
                            hashMap.put(ActivityProcess.b(d.getString(2131820632)), deviceInfo.deviceId);
                            hashMap.put(ActivityProcess.b(d.getString(2131820723)), d.securityQuestions.mpin);
                            hashMap.put(ActivityProcess.b(d.getString(2131820655)), d.securityQuestions.confirmMpin);
                        }
                        // str2 is used only to empty both answer fields below.
                        String str2 = "";
                        // The address joins the same prefix, passed through ActivityProcess.b, to
                        // a string resource chosen by origin, checked in the same order as the
                        // form above. For example, an origin of "resetdevice" matches the third
                        // branch in both chains.
                        if (d.originActivity.equalsIgnoreCase("GenerateMpin")) {
                            str = ActivityProcess.b("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3")
                                    .concat(ActivityProcess.b(d.getString(2131820970)));
                        } else if (d.originActivity.equalsIgnoreCase("ForgotMpin")) {
                            str = ActivityProcess.b("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3")
                                    .concat(ActivityProcess.b(d.getString(2131821097)));
                        } else if (d.originActivity.equalsIgnoreCase("ResetDevice")) {
                            str = ActivityProcess.b("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3")
                                    .concat(ActivityProcess.b(d.getString(2131821500)));
                        } else {
                            str = ActivityProcess.b("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3")
                                    .concat(ActivityProcess.b(d.getString(2131821590)));
                        }
                        // The answers were already copied into the map as strings, so clearing the
                        // fields here does not change what is sent.
                        d.answer1Input.setText(str2);
                        d.answer2Input.setText(str2);
                        new ApiRequest(d.activity, str, "post", hashMap, d.token, d).execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
        }
    }
}
