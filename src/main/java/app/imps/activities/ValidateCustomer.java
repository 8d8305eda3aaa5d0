/*
 * Collects a customer id, mobile number and PIN, then routes the server's reply to the next step
 * of a password, MPIN or device-reset flow. onCreate calls initViews, wires
 * CustomerValidationClickListener to the toolbar and submit button, and remembers which screen
 * opened it; validateInputs checks the three fields. handleResponse branches on the reply's
 * "action", builds CustomerInfo or SecurityQuestion payloads from the first result, and starts the
 * matching screen, usually finishing this one. On most paths the origin held in sourceActivity is
 * forwarded, and some paths also write the token and customer id into AppConstants.
 */
package app.imps.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.imps.R;
import base.BaseActivity;
import app.listeners.CustomerValidationClickListener;

import validation.FieldValidator;

import utils.EditTextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import models.AppConstants;
import models.ConfirmRequest;
import app.payload.CustomerInfo;
import app.payload.MpinPolicy;
import models.SecurityQuestion;

public class ValidateCustomer extends BaseActivity {

    public Toolbar toolbar;
    public Button submitButton;
    public EditText pinField, customerIdField, mobileField;
    public ValidateCustomer activity;
    public CoordinatorLayout rootLayout;
    /**
     * Holds the "ACTIVITY" extra from the launching intent and keeps its initial value when none
     * was sent; handleResponse passes it on under the same key.
     */
    public String sourceActivity = "";

    /**
     * Checks run in order and stop at the first failure, which shows one snackbar and returns
     * false; true comes back only when every check passes. Example: id "C123" with mobile "98765"
     * passes the empty check but fails on length, since 5 < 10, so the mobile-number message shows
     * and the PIN is never examined.
     */
    public final boolean validateInputs() {

        if (EditTextUtils.isEmpty(customerIdField, "")) {
            showSnackbar(rootLayout, getString(R.string.enter_customer_id));
            return false;

        } else if (EditTextUtils.isEmpty(mobileField, "")) {
            showSnackbar(rootLayout, getString(R.string.enter_mobie_number));
            return false;

        } else if (EditTextUtils.length(mobileField) < 10) {
            showSnackbar(rootLayout, getString(R.string.enter_mobie_number));
            return false;

        } else if (!FieldValidator.isValidPin(pinField.getText().toString())) {
            showSnackbar(rootLayout, getString(R.string.pin_message));
            return false;
        }

        return true;
    }

    /**
     * Must run after setContentView, because every lookup reads the inflated layout.
     */
    public final void initViews() {
        rootLayout = (CoordinatorLayout) findViewById(R.id.activity_main);
        toolbar = (Toolbar) findViewById(R.id.toolbarHeader);
        submitButton = (Button) findViewById(R.id.activate_button);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        customerIdField = (EditText) findViewById(R.id.input_customer_id);
        mobileField = (EditText) findViewById(R.id.input_mobile);
        pinField = (EditText) findViewById(R.id.input_pin);

        //Imposing 10 character length restriction with in the edit text.
        InputFilter[] pinFilters = new InputFilter[2];
        pinFilters[0] = new InputFilter.LengthFilter(10);    // Max 10 characters
        pinFilters[1] = new InputFilter.AllCaps();          // Convert to upper case
        // setFilters replaces any filters already on the field, including a maxLength declared in
        // the layout, so these two are the only ones in effect.
        pinField.setFilters(pinFilters);

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validate_customer);

        activity = this;

        // Any exception from view setup or listener wiring is swallowed, so a failure leaves the
        // screen without listeners and without any message.
        try {
            initViews();

            toolbar.setNavigationOnClickListener(new CustomerValidationClickListener(this, 0));
            submitButton.setOnClickListener(new CustomerValidationClickListener(this, 1));

            if (getIntent().hasExtra("ACTIVITY")) {
                sourceActivity = getIntent().getStringExtra("ACTIVITY");
            }

        } catch ( Exception e) {

        }
    }

    /**
     * Every server reply lands here. Replies without "action" are ignored, and "-1" shows a
     * network error whatever the action. Otherwise the action name picks one of six branches, and
     * an unknown action does nothing.
     */
    @Override
    public final void handleResponse(JSONObject response) {

        SecurityQuestion securityQuestion = new SecurityQuestion();
        CustomerInfo customerInfo = new CustomerInfo();
        // The customer id is copied into both payloads before the lines below clear the fields; in
        // the reverse order the typed id would be lost.
        customerInfo.customerId = customerIdField.getText().toString();
        securityQuestion.customerId = customerIdField.getText().toString();

        // The fields are cleared for every reply, errors included, so after a failed attempt the
        // user must type all three again.
        mobileField.setText("");
        customerIdField.setText("");
        pinField.setText("");

        try {
            if (response.has("action")) {
                if (response.getString("response_code").equalsIgnoreCase("-1")) {
                    showNetworkErrorDialog(activity, response.getString("response_message"));
                } else if (response.getString("action").equalsIgnoreCase("generatePasswordInitiate")) {
                    // getInt also accepts a numeric string, so a response_code of "0" or 0 both
                    // count as failure here.
                    if (response.getInt("response_code") == 0) {
                        showResponseErrorDialog(activity, response.getString("response_message"));
                    } else if (response.getString("response_message").equals("Success")) {

                        JSONArray jsonArray = response.getJSONArray("results");
                        JSONObject jsonObject0 = jsonArray.getJSONObject(0);

                        // When the security-answer flag is false, the customer goes straight to
                        // setting a password; otherwise security answers are collected first.
                        if (jsonObject0.getBoolean("securityQuestionsAnsweredEnabled") != true) {

                            //Parsing the results
                            JSONObject response_object = new JSONObject(jsonArray.get(0).toString());
                            // Integer.valueOf throws NumberFormatException for a non-numeric id,
                            // and the JSONException handler below does not catch it.
                            customerInfo.id = Integer.valueOf(response_object.getString("id"));
                            // The reference holds the same id text that was parsed just above.
                            customerInfo.reference = response_object.getString("id");

                            Intent setPassword = new Intent(activity, SetPasswordPage.class);
                            setPassword.putExtra(CustomerInfo.class.getSimpleName(), customerInfo);
                            setPassword.putExtra("TOKEN", response_object.getString("token"));
                            setPassword.putExtra("ACTIVITY", sourceActivity);

                            startActivity(setPassword);
                            finish();

                        } else {
                            Intent setSecurityAnswersNoAuth = new Intent(this, SetSecurityAnswersNoAuth.class);

                            customerInfo.reference = jsonObject0.getString("reference");
                            // These reads throw JSONException when "policy" or
                            // passwordPolicy.policyTxt is missing, and then the navigation below
                            // is skipped.
                            jsonObject0.getString("policy");

                            String message = response.toString();
                            String policy = jsonArray.getJSONObject(0).getJSONObject("passwordPolicy").getString("policyTxt");
                            String token = jsonObject0.getString("token");

                            setSecurityAnswersNoAuth.putExtra(CustomerInfo.class.getSimpleName(), customerInfo);
                            setSecurityAnswersNoAuth.putExtra("TOKEN", token);
                            setSecurityAnswersNoAuth.putExtra("ACTIVITY", sourceActivity);
                            startActivity(setSecurityAnswersNoAuth);
                            finish();
                        }

                    }
                } else if(response.getString("action").equalsIgnoreCase("forgot_password")){
                    // Unlike the other branches, any code other than 0 counts as success here, and
                    // the next screen shows a fixed confirmation instead of the server's text.
                    if (response.getInt("response_code") == 0) {
                        showResponseErrorDialog(activity, response.getString("response_message"));
                    } else {
                        Intent intent =  new Intent(activity, SuccessNoAuth.class);
                        intent.putExtra("RESPONSE_CODE",1);
                        intent.putExtra("RESPONSE_MESSAGE","Your new password has been sent to the registered mobile number.");
                        intent.putExtra("PAGE_HEADER",getString(R.string.success));
                        startActivity(intent);
                        finish();

                    }
                }else if(response.getString("action").equalsIgnoreCase("forgot_password_otp")){
                    if (response.getInt("response_code") == 0) {
                        showResponseErrorDialog(activity, response.getString("response_message"));
                    } else {

                        // Because "results" is parsed from its string form, either a JSON array or
                        // a string holding one is accepted.
                        JSONArray jsonArray = new JSONArray(response.getString("results"));
                        JSONObject jsonObject =(JSONObject) jsonArray.get(0);
                        String token = jsonObject.getString("token");
                        customerInfo.id = jsonObject.getInt("id");
                        // The token is stored in AppConstants as well as sent as an extra, so
                        // later screens can read it without this intent.
                        AppConstants.token = token;

                        // Both flags must be true to reach the security-question screen; if either
                        // is false, the customer goes to ForgotPassword instead.
                        if((jsonObject.getBoolean("securityQuestionsAnswered")) && (jsonObject.getBoolean("securityQuestionsAnsweredEnabled")) ){
                            Intent intent = new Intent(activity, AnswerSecurityQuestionsNoAuth.class);
                            intent.putExtra("ACTIVITY", sourceActivity);
                            intent.putExtra(CustomerInfo.class.getSimpleName(), customerInfo);
                            intent.putExtra("TOKEN", token);
                            startActivity(intent);
                            finish();
                        }else {
                            Intent intent = new Intent(activity, ForgotPassword.class);
                            intent.putExtra("ACTIVITY", sourceActivity);
                            intent.putExtra(CustomerInfo.class.getSimpleName(), customerInfo);
                            intent.putExtra("TOKEN", token);
                            startActivity(intent);
                            finish();
                        }


                    }
                } else if (response.getString("action").equalsIgnoreCase("generateMpinInitiate")) {

                    // response_code is compared as text here, so only "1" and "0" lead anywhere;
                    // any other code leaves the screen as it is.
                    if (response.getString("response_code").equalsIgnoreCase("1")) {

                        JSONArray jsonArray = response.getJSONArray("results");
                        JSONObject jsonObject = jsonArray.getJSONObject(0);

                        if (jsonObject.getBoolean("securityQuestionsAnsweredEnabled") != true) {
                            //Set-Mpin and confirm-Mpin

                            MpinPolicy mpinPolicy = new MpinPolicy();

                            String token = jsonObject.getString("token");
                            securityQuestion.id = jsonObject.getInt("id");
                            securityQuestion.message = jsonObject.getString("message");
                            securityQuestion.reference = jsonObject.getString("reference");
                            // jsonArray.getJSONObject(0) is the same object as jsonObject, so the
                            // same policy text fills both payloads.
                            mpinPolicy.policy = jsonArray.getJSONObject(0).getString("policy");
                            securityQuestion.policy = jsonObject.getString("policy");

                            Intent generatePasswordIntent = new Intent(activity, GenerateMpin.class);
                            generatePasswordIntent.putExtra(SecurityQuestion.class.getSimpleName(), securityQuestion);
                            generatePasswordIntent.putExtra(MpinPolicy.class.getSimpleName(), mpinPolicy);
                            generatePasswordIntent.putExtra("ACTIVITY", sourceActivity);
                            generatePasswordIntent.putExtra("TOKEN", token);
                            startActivity(generatePasswordIntent);
                            finish();

                        } else {

                            //securityAnswersEnabled
                            JSONArray securityQuestionsJsonArray = jsonObject.getJSONArray("securityQuestions");

                            securityQuestion.id = jsonObject.getInt("id");
                            securityQuestion.reference = jsonObject.getString("reference");
                            // Questions and their ids are kept in pairs: index 0 fills question1
                            // and questionIdOne, and index 1 fills question2 and questionIdTwo.
                            securityQuestion.question1 = securityQuestionsJsonArray.getJSONObject(0).getString("question");
                            securityQuestion.question2 = securityQuestionsJsonArray.getJSONObject(1).getString("question");
                            securityQuestion.questionIdOne = securityQuestionsJsonArray.getJSONObject(0).getInt("id");
                            securityQuestion.questionIdTwo = securityQuestionsJsonArray.getJSONObject(1).getInt("id");
                            securityQuestion.policy = jsonObject.getString("policy");

                            String token = jsonObject.getString("token");
                            Intent answerSecurityQuestionNoAuth = new Intent(this, AnswerSecurityQuestionsNoAuth.class);
                            answerSecurityQuestionNoAuth.putExtra(SecurityQuestion.class.getSimpleName(), securityQuestion);
                            answerSecurityQuestionNoAuth.putExtra("TOKEN", token);
                            answerSecurityQuestionNoAuth.putExtra("ACTIVITY", sourceActivity);
                            startActivity(answerSecurityQuestionNoAuth);
                            finish();

                        }

                    } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                        showResponseErrorDialog(activity, response.getString("response_message"));
                    }

                } else if (response.getString("action").equalsIgnoreCase("forgotMpinInitiate")) {
                    if (response.getString("response_code").equalsIgnoreCase("1")) {

                        JSONArray jsonArray = response.getJSONArray("results");
                        JSONObject jsonObject = jsonArray.getJSONObject(0);

                        // Follows the MPIN-generation branch but opens ForgotMpin, and
                        // securityQuestion.policy is not set on this path.
                        if (jsonObject.getBoolean("securityQuestionsAnsweredEnabled") != true) {

                            //Set-Mpin and confirm-Mpin
                            MpinPolicy mpinPolicy = new MpinPolicy();

                            String token = jsonObject.getString("token");
                            securityQuestion.id = jsonObject.getInt("id");
                            securityQuestion.message = jsonObject.getString("message");
                            securityQuestion.reference = jsonObject.getString("reference");
                            mpinPolicy.policy = jsonArray.getJSONObject(0).getString("policy");

                            Intent generateMpinActivity = new Intent(activity, ForgotMpin.class);
                            generateMpinActivity.putExtra(SecurityQuestion.class.getSimpleName(), securityQuestion);
                            generateMpinActivity.putExtra(MpinPolicy.class.getSimpleName(), mpinPolicy);
                            generateMpinActivity.putExtra("ACTIVITY", sourceActivity);
                            generateMpinActivity.putExtra("TOKEN", token);
                            startActivity(generateMpinActivity);
                            finish();

                        } else {

                            //securityAnswersEnabled
                            JSONArray securityQuestionsJsonArray = jsonObject.getJSONArray("securityQuestions");
                            securityQuestion.id = jsonObject.getInt("id");
                            securityQuestion.reference = jsonObject.getString("reference");
                            securityQuestion.question1 = securityQuestionsJsonArray.getJSONObject(0).getString("question");
                            securityQuestion.question2 = securityQuestionsJsonArray.getJSONObject(1).getString("question");
                            securityQuestion.questionIdOne = securityQuestionsJsonArray.getJSONObject(0).getInt("id");
                            securityQuestion.questionIdTwo = securityQuestionsJsonArray.getJSONObject(1).getInt("id");
                            securityQuestion.policy = jsonObject.getString("policy");

                            String token = jsonObject.getString("token");
                            Intent answerSecurityQuestionNoAuth = new Intent(this, AnswerSecurityQuestionsNoAuth.class);
                            answerSecurityQuestionNoAuth.putExtra(SecurityQuestion.class.getSimpleName(), securityQuestion);
                            answerSecurityQuestionNoAuth.putExtra("TOKEN", token);
                            answerSecurityQuestionNoAuth.putExtra("ACTIVITY", sourceActivity);
                            startActivity(answerSecurityQuestionNoAuth);
                            finish();

                        }

                    } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                        showResponseErrorDialog(activity, response.getString("response_message"));
                    }
                }else if (response.getString("action").equalsIgnoreCase("reset_device_initiate")) {

                    if (response.getString("response_code").equalsIgnoreCase("1")) {

                        JSONArray jsonArray = response.getJSONArray("results");
                        // The questions come from the top-level "customer" array, not from
                        // "results". It is read before the flag test, so a reply without
                        // "customer" throws even on the OTP path.
                        JSONArray jsonArray1 = response.getJSONArray("customer");
                        JSONObject jObj = new JSONObject(jsonArray.get(0).toString());
                        String token = jObj.getString("token");
                        // In this branch the SecurityQuestion carries only the customer id and the
                        // questions; no id or reference is set on it.
                        if (jObj.getBoolean("securityQuestionsAnsweredEnabled")== true) {
                            securityQuestion.question1 = jsonArray1.getJSONObject(0).getString("question");
                            securityQuestion.question2 = jsonArray1.getJSONObject(1).getString("question");
                            securityQuestion.questionIdOne = jsonArray1.getJSONObject(0).getInt("id");
                            securityQuestion.questionIdTwo = jsonArray1.getJSONObject(1).getInt("id");

                            Intent answerSecurityQuestionNoAuth = new Intent(this, AnswerSecurityQuestionsNoAuth.class);
                            answerSecurityQuestionNoAuth.putExtra(SecurityQuestion.class.getSimpleName(), securityQuestion);
                            answerSecurityQuestionNoAuth.putExtra("TOKEN", token);
                            answerSecurityQuestionNoAuth.putExtra("ACTIVITY", sourceActivity);
                            startActivity(answerSecurityQuestionNoAuth);
                            finish();
                        }else {
                            ConfirmRequest confirmRequest = new ConfirmRequest();
                            confirmRequest.name = "";
                            confirmRequest.reference = jObj.getString("reference");
                            // Uses the id captured before the fields were cleared and stores it
                            // globally, together with the token, for the OTP screen.
                            AppConstants.customerId = customerInfo.customerId;
                            AppConstants.token = jObj.getString("token");
                            // The origin goes under the lowercase key "activity" with the fixed
                            // value ResetDevice. finish() is not called, so this screen stays
                            // below the OTP screen.
                            Intent otpIntent = new Intent(activity, OtpAuthentication.class).putExtra("confirmRequest", confirmRequest).putExtra("activity", "ResetDevice");
                            startActivity(otpIntent);
                        }

                    } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                        showResponseErrorDialog(activity, response.getString("response_message"));
                    }
                }
            }

        } catch (JSONException e) {
            // Only JSON errors are caught and logged; by then the fields have already been
            // cleared.
            e.printStackTrace();
        }
    }

}
