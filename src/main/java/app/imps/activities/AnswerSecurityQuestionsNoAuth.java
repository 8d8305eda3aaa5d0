/*
 * Asks a user who is not logged in to answer two security questions, then sends them on to the
 * next step according to the server's reply. The two questions either come ready-made in the
 * Intent (when the caller is GenerateMpin, ForgotMpin or ResetDevice) or are fetched with a GET
 * request whose reply arrives in handleResponse. Both toolbar navigation and the proceed button go
 * through AuthSubmitListener, with modes 0 and 1. handleResponse branches on the reply's "action"
 * value. A success opens the next screen, passing on the token, the origin and the question data,
 * then finishes. A rejection with attempts left swaps in new questions and clears the answers, and
 * one with no attempts left opens a failure result screen. onCreate sets originActivity, token and
 * securityQuestions, and later replies read and overwrite them.
 */
package app.imps.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.imps.ActivityProcess;
import app.imps.R;

import network.ApiRequest;

import app.listeners.AuthSubmitListener;
import base.BaseActivity;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.payload.CustomerInfo;
import app.payload.MpinPolicy;
import models.SecurityQuestion;

public class AnswerSecurityQuestionsNoAuth extends BaseActivity {

    /**
     * Starts as an empty string so that the equalsIgnoreCase checks in onCreate do not throw when
     * the "ACTIVITY" extra is absent. It chooses where the questions come from and is forwarded
     * unchanged to every next screen.
     */
    public String originActivity = "";
    /**
     * Holds the two question texts, their ids and the response text. The rejection branches of
     * handleResponse assign into it without creating it, so it must already be set, either from
     * the Intent extra or from a random-questions reply.
     */
    public SecurityQuestion securityQuestions;
    /**
     * Read from the Intent, but handleResponse declares a local of the same name and builds its
     * own instance, so this field is not what gets forwarded.
     */
    public CustomerInfo customerInfo;
    public TextView question1, question2, questionResponse;
    public EditText answer1Input, answer2Input;
    public Button proceedBtn;
    /**
     * Self-reference used as the Context for intents and dialogs inside handleResponse.
     */
    public AnswerSecurityQuestionsNoAuth activity;
    public CoordinatorLayout coordinatorLayout;
    /**
     * Token from the "TOKEN" extra. It is sent with the random-questions request and passed to
     * GenerateMpin and ForgotMpin; the forgot-password branch forwards a different token taken
     * from the reply.
     */
    public String token;
    public Toolbar toolbar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picker_answer_security_questions);
        activity = this;
        toolbar = findViewById(R.id.toolbar);
        proceedBtn = findViewById(R.id.btn_proceed);
        setSupportActionBar(toolbar);
        // getSupportActionBar only returns a bar after setSupportActionBar has run on the toolbar
        // just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        question1 = findViewById(R.id.question1);
        question2 = findViewById(R.id.question2);
        questionResponse = findViewById(R.id.textResponse);
        answer1Input = findViewById(R.id.answer1);
        answer2Input = findViewById(R.id.answer2);
        coordinatorLayout = findViewById(R.id.coordinator);
        // 0: navigation back, 1: validate answers
        toolbar.setNavigationOnClickListener(new AuthSubmitListener(this, 0));
        proceedBtn.setOnClickListener(new AuthSubmitListener(this, 1));


        // Serializable extras are keyed by simple class name, e.g. "CustomerInfo" and
        // "SecurityQuestion", so any screen sending them must use the same keys.
        if (getIntent().hasExtra(CustomerInfo.class.getSimpleName())) {
            customerInfo = (CustomerInfo) getIntent().getSerializableExtra(CustomerInfo.class.getSimpleName());
        }
        if (getIntent().hasExtra("TOKEN")) {
            token = getIntent().getStringExtra("TOKEN");
        }
        if (getIntent().hasExtra("ACTIVITY")) {
            originActivity = getIntent().getStringExtra("ACTIVITY");
        }
        if (getIntent().hasExtra(SecurityQuestion.class.getSimpleName())) {
            securityQuestions = (SecurityQuestion)getIntent().getSerializableExtra(SecurityQuestion.class.getSimpleName());
        }


        // if the Intent is from Generate or Forgot MPIN or reset device, directly set the 2 questions.
        // else fetch random 2 security questions from API
        if(originActivity.equalsIgnoreCase("GenerateMpin") || originActivity.equalsIgnoreCase("ForgotMpin") || originActivity.equalsIgnoreCase("ResetDevice")) {
            question1.setText(securityQuestions.question1);
            question2.setText(securityQuestions.question2);
            questionResponse.setText(securityQuestions.questionResponse);
        }
        else {
            // The parameter map is empty, so the GET request carries only the token. The URL is a
            // decoded base joined with a decoded path string resource.
            LinkedHashMap map = new LinkedHashMap<>();
            String URL = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(ActivityProcess.decode(getString(R.string.get_random_security_questions)));
            // The activity is passed both as context and as a second argument; the reply is read
            // in handleResponse under the get_random_security_questions action.
            ApiRequest apiRequest = new ApiRequest(this, URL, "get", map, token, this);
            apiRequest.execute();
        }
    }

    /**
     * Called after each rejected attempt, so the user does not submit old answers against the
     * newly shown questions.
     */
    public final void clearFields() {
        answer1Input.setText("");
        answer2Input.setText("");
    }

    /**
     * Back does not close the screen directly; it shows the dialog with the cancel-verification
     * message, and leaving is handled from there.
     */
    @Override
    public final void onBackPressed() {
        showSecurityAnswersDialog(activity, getString(R.string.security_answerss_verification_cancel));
    }



    /**
     * Dispatches on "action", compared without regard to case; a "response_code" of "1" is the
     * success case in every branch. A reply without "action" is ignored. Any missing key or short
     * array throws, and the catch below only logs it, so the screen stays as it was.
     */
    @Override
    public final void handleResponse(JSONObject jsonObject) {

        // Local instance, shadowing the field; only the forgot-password success branch fills it,
        // and only its id.
        CustomerInfo customerInfo = new CustomerInfo();

        try {
            if (jsonObject.has("action"))
            {
                if(jsonObject.getString("action").equalsIgnoreCase("get_random_security_questions")){
                    if(jsonObject.getString("response_code").equalsIgnoreCase("1")) {
                        // The "customer" array must hold at least two objects: index 0 gives
                        // question1 and its id, index 1 gives question2 and its id. "results"[0]
                        // is the response text.
                        JSONArray customerArray = jsonObject.getJSONArray("customer");
                        JSONArray resultsArray = jsonObject.getJSONArray("results");
                        securityQuestions = new SecurityQuestion();
                        securityQuestions.question1 = customerArray.getJSONObject(0).getString("question");
                        securityQuestions.question2 = customerArray.getJSONObject(1).getString("question");
                        securityQuestions.questionIdOne = customerArray.getJSONObject(0).getInt("id");
                        securityQuestions.questionIdTwo = customerArray.getJSONObject(1).getInt("id");
                        securityQuestions.questionResponse = resultsArray.getString(0);
                        question1.setText(securityQuestions.question1);
                        question2.setText(securityQuestions.question2);
                        // Shows the same "results"[0] value that was just stored in
                        // questionResponse.
                        questionResponse.setText(resultsArray.get(0).toString());
                    }
                    else{
                        // On a failed fetch only the message dialog appears; the question views
                        // stay empty.
                        showSecurityAnswersDialog(activity, jsonObject.getString("response_message"));
                    }
                }
                else if(jsonObject.getString("action").equalsIgnoreCase("validate_forgot_pass_security_answers")){
                    // On success, "results"[0] supplies the customer id and a fresh token for
                    // ForgotPassword. finish() removes this screen, so back from ForgotPassword
                    // does not return here.
                    if (jsonObject.getString("response_code").equalsIgnoreCase("1")) {
                        JSONArray resultArray = jsonObject.getJSONArray("results");
                        JSONObject j = resultArray.getJSONObject(0);
                        customerInfo.id = j.getInt("id");
                        // This local token shadows the field, so ForgotPassword receives the token
                        // from the reply, not the one this screen was opened with.
                        String token = j.getString("token");
                        Intent intent = new Intent(activity, ForgotPassword.class);
                        intent.putExtra("ACTIVITY", originActivity);
                        intent.putExtra(CustomerInfo.class.getSimpleName(), customerInfo);
                        intent.putExtra("TOKEN", token);
                        startActivity(intent);
                        finish();
                    }
                    else{
                        // On rejection, "attempts_left" in "results"[0] picks the path. With 2
                        // left, new questions from that entry's "list" are shown, a snackbar shows
                        // the message and the answers are cleared. With 0 left, the failure screen
                        // opens.
                        JSONArray resultsArray = jsonObject.getJSONArray("results");
                        if (resultsArray.getJSONObject(0).getInt("attempts_left") > 0) {
                            // Every entry of "results" writes the same fields, so with several
                            // entries the last entry's "list" wins and a snackbar is shown once
                            // per entry. Each "list" must hold at least two questions.
                            for (int i = 0; i < resultsArray.length(); i++) {
                                JSONArray jsonArray = resultsArray.getJSONObject(i).getJSONArray("list");
                                securityQuestions.questionIdOne = jsonArray.getJSONObject(0).getInt("id");
                                securityQuestions.questionIdTwo = jsonArray.getJSONObject(1).getInt("id");
                                securityQuestions.question1 = jsonArray.getJSONObject(0).getString("question");
                                securityQuestions.question2 = jsonArray.getJSONObject(1).getString("question");
                                question1.setText(securityQuestions.question1);
                                question2.setText(securityQuestions.question2);
                                showSnackbar(coordinatorLayout, jsonObject.getString("response_message"));
                                clearFields();
                            }
                        } else {
                            // RESPONSE_CODE 0 here, where the device-reset success passes 1; the
                            // page header is the forgot-MPIN heading. finish() keeps back from
                            // returning to a screen with no attempts left.
                            Intent intent = new Intent(activity, SuccessNoAuth.class);
                            intent.putExtra("RESPONSE_CODE", 0);
                            intent.putExtra("RESPONSE_MESSAGE", jsonObject.getString("response_message"));
                            intent.putExtra("PAGE_HEADER", this.getString(R.string.forgot_mpin_screen_heading));
                            startActivity(intent);
                            finish();
                        }
                    }
                }
                else if(jsonObject.getString("action").equalsIgnoreCase("generateMpinConfirm")){
                    // On success the "policy" text from "results"[0] is wrapped in an MpinPolicy
                    // and sent to GenerateMpin with the questions, origin and field token.
                    // Rejection is handled the same way as in the forgot-password branch.
                    if (jsonObject.getString("response_code").equalsIgnoreCase("1"))
                    {
                        MpinPolicy mpinPolicy = new MpinPolicy();
                        JSONArray jsonArray = jsonObject.getJSONArray("results");
                        JSONObject j = jsonArray.getJSONObject(0);
                        mpinPolicy.policy = j.getString("policy");
                        Intent intent = new Intent(activity, GenerateMpin.class);
                        intent.putExtra(SecurityQuestion.class.getSimpleName(), securityQuestions);
                        intent.putExtra(MpinPolicy.class.getSimpleName(), mpinPolicy);
                        intent.putExtra("ACTIVITY", originActivity);
                        intent.putExtra("TOKEN", token);
                        startActivity(intent);
                        finish();
                    }
                    else{
                        JSONArray resultsArray = jsonObject.getJSONArray("results");
                        if (resultsArray.getJSONObject(0).getInt("attempts_left") > 0) {
                            for (int i = 0; i < resultsArray.length(); i++) {
                                JSONArray jsonArray = resultsArray.getJSONObject(i).getJSONArray("list");
                                securityQuestions.questionIdOne = jsonArray.getJSONObject(0).getInt("id");
                                securityQuestions.questionIdTwo = jsonArray.getJSONObject(1).getInt("id");
                                securityQuestions.question1 = jsonArray.getJSONObject(0).getString("question");
                                securityQuestions.question2 = jsonArray.getJSONObject(1).getString("question");
                                question1.setText(securityQuestions.question1);
                                question2.setText(securityQuestions.question2);
                                showSnackbar(coordinatorLayout, jsonObject.getString("response_message"));
                                clearFields();
                            }
                        } else {
                            Intent intent = new Intent(activity, SuccessNoAuth.class);
                            intent.putExtra("RESPONSE_CODE", 0);
                            intent.putExtra("RESPONSE_MESSAGE", jsonObject.getString("response_message"));
                            intent.putExtra("PAGE_HEADER", this.getString(R.string.forgot_mpin_screen_heading));
                            startActivity(intent);
                            finish();
                        }
                    }
                }
                else if(jsonObject.getString("action").equalsIgnoreCase("forgotMpinConfirm")){

                    // Same flow as generateMpinConfirm, but the success target is ForgotMpin.
                    if (jsonObject.getString("response_code").equalsIgnoreCase("1"))
                    {
                        MpinPolicy mpinPolicy = new MpinPolicy();
                        JSONArray jsonArray = jsonObject.getJSONArray("results");
                        JSONObject j = jsonArray.getJSONObject(0);
                        mpinPolicy.policy = j.getString("policy");
                        Intent intent = new Intent(activity, ForgotMpin.class);
                        intent.putExtra(SecurityQuestion.class.getSimpleName(), securityQuestions);
                        intent.putExtra(MpinPolicy.class.getSimpleName(), mpinPolicy);
                        intent.putExtra("ACTIVITY", originActivity);
                        intent.putExtra("TOKEN", token);
                        startActivity(intent);
                        finish();
                    }
                    else{
                        JSONArray resultsArray = jsonObject.getJSONArray("results");
                        if (resultsArray.getJSONObject(0).getInt("attempts_left") > 0) {
                            for (int i = 0; i < resultsArray.length(); i++) {
                                JSONArray jsonArray = resultsArray.getJSONObject(i).getJSONArray("list");
                                securityQuestions.questionIdOne = jsonArray.getJSONObject(0).getInt("id");
                                securityQuestions.questionIdTwo = jsonArray.getJSONObject(1).getInt("id");
                                securityQuestions.question1 = jsonArray.getJSONObject(0).getString("question");
                                securityQuestions.question2 = jsonArray.getJSONObject(1).getString("question");
                                question1.setText(securityQuestions.question1);
                                question2.setText(securityQuestions.question2);
                                showSnackbar(coordinatorLayout, jsonObject.getString("response_message"));
                                clearFields();
                            }
                        } else {
                            Intent intent = new Intent(activity, SuccessNoAuth.class);
                            intent.putExtra("RESPONSE_CODE", 0);
                            intent.putExtra("RESPONSE_MESSAGE", jsonObject.getString("response_message"));
                            intent.putExtra("PAGE_HEADER", this.getString(R.string.forgot_mpin_screen_heading));
                            startActivity(intent);
                            finish();
                        }
                    }
                }
                else if(jsonObject.getString("action").equalsIgnoreCase("reset_device")){
                    // A successful device reset opens the result screen with RESPONSE_CODE 1 and
                    // the device-reset heading, then finishes.
                    if (jsonObject.getString("response_code").equalsIgnoreCase("1"))
                    {
                        Intent intent = new Intent(activity, SuccessNoAuth.class);
                        intent.putExtra("RESPONSE_CODE", 1);
                        intent.putExtra("RESPONSE_MESSAGE", jsonObject.getString("response_message"));
                        intent.putExtra("PAGE_HEADER", this.getString(R.string.device_reset_sub_heading));
                        startActivity(intent);
                        finish();
                    }
                    else
                    {
                        JSONArray results = jsonObject.getJSONArray("results");

                        // These two "msg" values, compared without regard to case, end the flow at
                        // once whatever "attempts_left" says, with the forgot-MPIN heading. Any
                        // other message falls through to the attempts check below.
                        if (results.getJSONObject(0).getString("msg").equalsIgnoreCase("No device found.")) {
                            Intent intent = new Intent(activity, SuccessNoAuth.class);
                            intent.putExtra("RESPONSE_CODE", 0);
                            intent.putExtra("RESPONSE_MESSAGE", jsonObject.getString("response_message"));
                            intent.putExtra("PAGE_HEADER", this.getString(R.string.forgot_mpin_screen_heading));
                            startActivity(intent);
                            finish();
                        } else if (results.getJSONObject(0).getString("msg").equalsIgnoreCase("Invalid Device")) {
                            Intent intent = new Intent(activity, SuccessNoAuth.class);
                            intent.putExtra("RESPONSE_CODE", 0);
                            intent.putExtra("RESPONSE_MESSAGE", jsonObject.getString("response_message"));
                            intent.putExtra("PAGE_HEADER", this.getString(R.string.forgot_mpin_screen_heading));
                            startActivity(intent);
                            finish();
                        }
                        else {

                            // Same retry logic as the MPIN branches, but when no attempts are left
                            // the failure screen uses the device-reset heading instead.
                            if (results.getJSONObject(0).getInt("attempts_left") > 0) {
                                for (int i = 0; i < results.length(); i++) {
                                    JSONArray jsonArray = results.getJSONObject(i).getJSONArray("list");
                                    securityQuestions.questionIdOne = jsonArray.getJSONObject(0).getInt("id");
                                    securityQuestions.questionIdTwo = jsonArray.getJSONObject(1).getInt("id");
                                    securityQuestions.question1 = jsonArray.getJSONObject(0).getString("question");
                                    securityQuestions.question2 = jsonArray.getJSONObject(1).getString("question");
                                    question1.setText(securityQuestions.question1);
                                    question2.setText(securityQuestions.question2);
                                    showSnackbar(coordinatorLayout, jsonObject.getString("response_message"));
                                    clearFields();
                                }
                            } else {
                                Intent intent = new Intent(activity, SuccessNoAuth.class);
                                intent.putExtra("RESPONSE_CODE", 0);
                                intent.putExtra("RESPONSE_MESSAGE", jsonObject.getString("response_message"));
                                intent.putExtra("PAGE_HEADER", this.getString(R.string.device_reset_sub_heading));
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                }
                else
                {
                    // An unknown action only shows its "response_message"; if that key is missing,
                    // the exception is caught and logged.
                    showSecurityAnswersDialog(activity, jsonObject.getString("response_message"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
