/*
 * Screen that shows and changes whether biometric sign-in is on for the current customer. Each
 * time it starts it sends a GET request carrying AppConstants.customerId and AppConstants.token,
 * and the reply comes back through handleResponse, which ticks the enable or disable box. The
 * toolbar, the submit button and both check boxes hand their events to shared listener classes,
 * each told apart by an integer code. handleResponse branches on the reply's action. After a
 * successful unregistration it clears the FINGER_SCANNER preference and opens Success. During
 * registration it opens either AnswerSecurityQuestions or OtpAuthentication.
 */
package app.imps.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.imps.ActivityProcess;
import app.imps.R;
import base.BaseActivity;
import app.listeners.FingerAuthCheckChangeListener;
import app.listeners.FingerAuthClickListener;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import network.ApiRequest;

import models.AppConstants;
import models.ConfirmRequest;
import models.SecurityQuestion;
import app.payload.SuccessModel;

public class FingerAuthentication extends BaseActivity {

    /**
     * Holds this activity; it is passed as the Context for requests, dialogs and Intents.
     */
    public FingerAuthentication activity;
    public Toolbar toolbar;
    public CheckBox enableCheckBox;
    public CheckBox disableCheckBox;
    public String lastMessage;
    public CoordinatorLayout coordinatorLayout;
    public android.widget.Button submitButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finger_authentication);
        activity = this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        enableCheckBox = (CheckBox) findViewById(R.id.enableCheckBox);
        disableCheckBox = (CheckBox) findViewById(R.id.disableCheckBox);
        coordinatorLayout =  (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        submitButton = (android.widget.Button) findViewById(R.id.submitButton);
        TextView descrptionText = (TextView) findViewById(R.id.headingText);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Listener codes: 0 is toolbar navigation and 1 is submit for FingerAuthClickListener; 0
        // is the enable box and 1 the disable box for FingerAuthCheckChangeListener.
        toolbar.setNavigationOnClickListener(new FingerAuthClickListener(this,0));
        enableCheckBox.setOnCheckedChangeListener(new FingerAuthCheckChangeListener(this,0));
        disableCheckBox.setOnCheckedChangeListener(new FingerAuthCheckChangeListener(this,1));
        submitButton.setOnClickListener(new FingerAuthClickListener(this,1));

    }

    /**
     * Builds the request parameters and the endpoint string, then runs ApiRequest with this
     * activity as the handler, so the reply arrives later in handleResponse.
     */
    public final void fetchBiometricStatus() {

        LinkedHashMap<String, Object> jsonParams = new LinkedHashMap<String, Object>();
        String hashData = "";
        try{
            jsonParams.put("customerId", AppConstants.customerId);
            // The endpoint is two ActivityProcess.decode results joined: one from a fixed string
            // and one from the BIOMETRIC_STATUS string resource; any exception here is caught, so
            // the request below is still sent.
            hashData = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(ActivityProcess.decode(activity.getString(R.string.BIOMETRIC_STATUS)));
        }
        catch (Exception e){}

        // The token comes from AppConstants, which the registration branch of handleResponse may
        // overwrite.
        new ApiRequest(activity, hashData, "get", jsonParams, AppConstants.token, this).execute();

    }


    @Override
    public final void onStart(){
        super.onStart();

        // Running this in onStart rather than onCreate refreshes the boxes each time the screen
        // comes back to the foreground, such as after returning from the OTP or Success screens.
        fetchBiometricStatus();

    }


    @Override
    public final void handleResponse(JSONObject response){
        // Filled in and sent only in the successful unregister branch.
        SuccessModel pass = new SuccessModel(0);

        try{
            //handle  api_failed server failure response ---------------------------------------------
            if(response.has("action")) {
                // response_code -1 is checked before the action, so a -1 reply for any action
                // shows the network error dialog.
                if (response.getString("response_code").equalsIgnoreCase("-1")) {
                    showNetworkErrorDialog(activity, response.getString("response_message"));
                }
                else if (response.getString("action").equalsIgnoreCase("biometric_status")) {
                    // Code "1" ticks enableCheckBox and "0" ticks disableCheckBox; setChecked also
                    // fires the change listener attached in onCreate if the state actually
                    // changes.
                    if (response.getString("response_code").equalsIgnoreCase("1")) {
                        enableCheckBox.setChecked(true);

                    } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                        disableCheckBox.setChecked(true);
                    } else {
                        showNetworkErrorDialog(activity, response.getString("response_message"));
                    }
                }
                else if (response.getString("action").equalsIgnoreCase("unregister_biometric")) {
                    if (response.getString("response_code").equalsIgnoreCase("1")) {
                        pass.activityName = "FingerAuthentication";
                        pass.responseCode = response.getInt("response_code");
                        pass.message = response.getString("response_message");

                        // The preference file and the boolean key are both named FINGER_SCANNER;
                        // apply() writes the change in the background.
                        SharedPreferences sharedPreferences = getSharedPreferences("FINGER_SCANNER",MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean("FINGER_SCANNER",false);
                        editor.apply();

                        Intent intent = new Intent(activity, Success.class);
                        // CLEAR_TOP reuses an existing Success instance in the task and drops any
                        // activities stacked above it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("successModel", pass);
                        startActivity(intent);

                    } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                        showResponseErrorDialog(activity, response.getString("response_message"));
                    } else {
                        showNetworkErrorDialog(activity, response.getString("response_message"));
                    }
                }
                else if (response.getString("action").equalsIgnoreCase("register_biometric_initiate")) {
                    if (response.getString("response_code").equalsIgnoreCase("1")) {
                        // customer and results arrive as strings holding JSON arrays and are
                        // parsed again here; the question branch needs at least two customer
                        // entries, otherwise getJSONObject(1) throws and the catch below prints
                        // it.
                        JSONArray customer = new JSONArray(response.getString("customer"));
                        JSONArray result = new JSONArray(response.getString("results"));
                        JSONObject jsonObject = result.getJSONObject(0);
                        if (jsonObject.getBoolean("securityQuestionsAnsweredEnabled")) {
                            SecurityQuestion question = new SecurityQuestion();
                            question.questionIdOne = customer.getJSONObject(0).getInt("id");
                            question.question1 = customer.getJSONObject(0).getString("question");
                            question.questionIdTwo = customer.getJSONObject(1).getInt("id");
                            question.question2 = customer.getJSONObject(1).getString("question");
                            // The whole first result object is passed on as text in
                            // question.questionResponse.
                            question.questionResponse = result.get(0).toString();
                            Intent intent = new Intent(activity, AnswerSecurityQuestions.class).putExtra("quesObj", question).putExtra("activity", "AnswerSecurityQuestions");
                            startActivity(intent);
                        }
                        else{
                            // Without security questions, the reference and msg of the first
                            // result go to OtpAuthentication, and the returned token replaces
                            // AppConstants.token for later requests.
                            ConfirmRequest confirmRequest = new ConfirmRequest();
                            confirmRequest.reference = jsonObject.getString("reference");
                            confirmRequest.message = jsonObject.getString("msg");
                            AppConstants.token = jsonObject.getString("token");
                            Intent intent = new Intent(activity, OtpAuthentication.class)
                                    .putExtra("confirmRequest", confirmRequest)
                                    .putExtra("activity", "FingerAuthentication");
                            startActivity(intent);
                        }

                    } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                        showResponseErrorDialog(activity, response.getString("response_message"));
                    }
                }


            }
        }
        catch (Exception ex){
            // Any JSON or parsing failure ends handling silently after printing the stack trace.
            ex.printStackTrace();
        }

    }

}
