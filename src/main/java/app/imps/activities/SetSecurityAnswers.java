/*
 * Shows the customer's five security questions and handles the replies about their answers.
 * onCreate binds the views, attaches the click listeners and immediately requests the questions
 * with the session token. handleResponse then fills the question labels and the hint. A reply to
 * the answer submission leads to Success, carrying a SuccessModel, whether the answers were
 * accepted or rejected, and a logout reply shows a dialog.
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

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import base.BaseActivity;
import app.listeners.SetSecurityAnswersClickListener;

import network.ApiRequest;

import app.payload.SuccessModel;
import models.AppConstants;

public class SetSecurityAnswers extends BaseActivity {
    public SetSecurityAnswers activity;
    public Toolbar toolbar;
    public CoordinatorLayout rootLayout;
    public Button submitButton;
    public TextView question1_txt;
    public TextView question2_txt;
    public TextView question3_txt;
    public TextView question4_txt;
    public TextView question5_txt;
    public EditText ans1_et;
    public EditText ans2_et;
    public EditText ans3_et;
    public EditText ans4_et;
    public EditText ans5_et;
    public TextView hint_et;

    @Override
    public final void onBackPressed() {
        // Back never leaves directly: it shows the security answers dialog, and
        // super.onBackPressed is not called.
        showSecurityAnswersDialog(activity, getString(2131820878));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493101);
        activity = this;
        rootLayout = (CoordinatorLayout) findViewById(R.id.root_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        submitButton = (Button) findViewById(R.id.button_continue);
        question1_txt = (TextView) findViewById(R.id.question_1_txt);
        question2_txt = (TextView) findViewById(R.id.question_2_txt);
        question3_txt = (TextView) findViewById(R.id.question_3_txt);
        question4_txt = (TextView) findViewById(R.id.question_4_txt);
        question5_txt = (TextView) findViewById(R.id.question_5_txt);
        ans1_et = (EditText) findViewById(R.id.answer_1_et);
        ans2_et = (EditText) findViewById(R.id.answer_2_et);
        ans3_et = (EditText) findViewById(R.id.answer_3_et);
        ans4_et = (EditText) findViewById(R.id.answer_4_et);
        ans5_et = (EditText) findViewById(R.id.answer_5_et);
        hint_et = (TextView) findViewById(R.id.security_hint_et);
        // Listener index 0 serves the toolbar navigation and 1 the submit button; both listeners
        // hold this activity.
        toolbar.setNavigationOnClickListener(new SetSecurityAnswersClickListener(this, 0));
        submitButton.setOnClickListener(new SetSecurityAnswersClickListener(this, 1));
        try {
            // The question URL is the decoded base URL joined with a decoded endpoint path; the
            // GET carries no parameters besides the session token.
            String server_url = ActivityProcess.b("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3");
            String SECURITY_QUESTION_URL = ActivityProcess.b(getString(2131821519));
            String url = server_url.concat(SECURITY_QUESTION_URL);
            LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
            new ApiRequest(activity, url, "get", params, AppConstants.token, this).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void handleResponse(JSONObject response) {
        // Created for every reply, but filled and passed on only for set_security_answers.
        SuccessModel successModel = new SuccessModel(0);
        try {
            if (response.has("action")) {
                // If Network Error (-1)
                if (response.getString("response_code").equalsIgnoreCase("-1")) {
                    showNetworkErrorDialog(activity, response.getString("response_message"));
                } else if (response.getString("action").equalsIgnoreCase("security_questions")) {
                    if (response.getString("response_code").equalsIgnoreCase("1")) {
                        // Question i comes from customer[i] for i from 0 to 4, and the hint from
                        // results[0]. A customer array with fewer than five entries throws midway,
                        // leaving the questions already set in place and the remaining labels and
                        // the hint unchanged.
                        JSONArray customerArray = response.getJSONArray("customer");
                        JSONArray results_array = response.getJSONArray("results");
                        question1_txt.setText(customerArray.getJSONObject(0).getString("question"));
                        question2_txt.setText(customerArray.getJSONObject(1).getString("question"));
                        question3_txt.setText(customerArray.getJSONObject(2).getString("question"));
                        question4_txt.setText(customerArray.getJSONObject(3).getString("question"));
                        question5_txt.setText(customerArray.getJSONObject(4).getString("question"));
                        hint_et.setText(results_array.get(0).toString());
                    } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                        // Alert Dialog
                        showResponseErrorDialog(activity, response.getString("response_message"));
                    }
                } else if (response.getString("action").equalsIgnoreCase("set_security_answers")) {
                    successModel.activityName = "SetSecurityAnswers";
                    // Success and rejection both clear the five answers, open Success with
                    // CLEAR_TOP and finish; they differ only in the message, a fixed string for 1
                    // and the server's text for 0. Any other code does nothing.
                    if (response.getString("response_code").equalsIgnoreCase("1")) {
                        successModel.message = getString(2131821517);
                        // responseCode is read as an int from the same field, so it becomes 1 here
                        // and 0 in the branch below.
                        successModel.responseCode = response.getInt("response_code");
                        ans1_et.setText("");
                        ans2_et.setText("");
                        ans3_et.setText("");
                        ans4_et.setText("");
                        ans5_et.setText("");

                        Intent successPage = new Intent(activity, Success.class);
                        successPage.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        successPage.putExtra("successModel", successModel);
                        startActivity(successPage);
                        finish();
                    } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                        successModel.message = response.getString("response_message");
                        successModel.responseCode = response.getInt("response_code");
                        ans1_et.setText("");
                        ans2_et.setText("");
                        ans3_et.setText("");
                        ans4_et.setText("");
                        ans5_et.setText("");

                        Intent successPage = new Intent(activity, Success.class);
                        successPage.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        successPage.putExtra("successModel", successModel);
                        startActivity(successPage);
                        finish();
                    }
                } else if (response.getString("action").equalsIgnoreCase("logout") || response.getString("action").equalsIgnoreCase("/imps/customer/logout")) {
                    if (response.getString("response_code").equalsIgnoreCase("1")) {
                        showNetworkErrorDialog(activity, getString(2131821191));
                    } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                        showResponseErrorDialog(activity, response.getString("response_message"));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
