/*
 * Shows five security questions fetched from the server and sends the user on once the server
 * replies to a submission. onCreate reads the customer model, token and calling-screen name from
 * the intent, wires the toolbar and submit button to SetSecurityAnswersNoAuthClickListener, and
 * starts a GET request. handleResponse fills the question views for a "security_questions" reply.
 * For a "set_security_answers_for_password_initate" reply, it opens SetPasswordPage with the same
 * three extras, or SuccessNoAuth with the server message. validateFields holds the answer checks
 * and shows one snackbar at a time.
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
import base.BaseActivity;
import app.listeners.SetSecurityAnswersNoAuthClickListener;

import utils.EditTextUtils;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import network.ApiRequest;

import app.payload.CustomerInfo;

public class SetSecurityAnswersNoAuth extends BaseActivity {
    public SetSecurityAnswersNoAuth activity;
    /**
     * Session token from the "TOKEN" extra, null when that extra is absent; it is passed to
     * ApiRequest and forwarded to SetPasswordPage.
     */
    public String token;
    public CustomerInfo customerModel;
    public String activityName;
    //Views
    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;
    public Button submitButton;

    public EditText answerField1, answerField2, answerField3, answerField4, answerField5;

    public TextView questionView1, questionView2, questionView3, questionView4, questionView5;

    public TextView resultView;


    /**
     * Checks the answers in order and stops at the first failure, so only one snackbar shows: with
     * fields 2 and 4 both blank, only the field 2 message appears and false is returned. The fifth
     * answer must also be at least four characters, so "abc" fails while "abcd" passes.
     */
    public final boolean validateFields() {
        boolean result = true;
        if (EditTextUtils.isTextEqualTo(answerField1, "")) {
            result = false;
            showSnackbar(coordinatorLayout, getString(R.string.err_security_answer_blank_big));
        } else if (EditTextUtils.isTextEqualTo(answerField2, "")) {
            result = false;
            showSnackbar(coordinatorLayout, getString(R.string.err_security_answer_blank_small));
        } else if (EditTextUtils.isTextEqualTo(answerField3, "")) {
            result = false;
            showSnackbar(coordinatorLayout, getString(R.string.err_security_answer_blank_medium));
        } else if (EditTextUtils.isTextEqualTo(answerField4, "")) {
            result = false;
            showSnackbar(coordinatorLayout, getString(R.string.err_security_answer_blank_short_answer));
        } else if (EditTextUtils.isTextEqualTo(answerField5, "")) {
            result = false;
            showSnackbar(coordinatorLayout, getString(R.string.err_security_answer_blank_long_answer));
        } else if (EditTextUtils.getLength(answerField5) < 4) {
            result = false;
            showSnackbar(coordinatorLayout, getString(R.string.err_security_answer_long_answer_should_have_four_values));
        }
        return result;
    }

    /**
     * Must run before the listeners are attached or a reply is handled, since both use the views
     * it assigns; setSupportActionBar has to precede the getSupportActionBar calls.
     */
    public final void initViews() {
        toolbar = (Toolbar) findViewById(R.id.second_toolbar);
        submitButton = (Button) findViewById(R.id.button_submit);
        setSupportActionBar(toolbar);

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.root_coordinated_main);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        questionView1 = (TextView) findViewById(R.id.textview_question_1);
        questionView2 = (TextView) findViewById(R.id.textview_question_2);
        questionView3 = (TextView) findViewById(R.id.textview_question_3);
        questionView4 = (TextView) findViewById(R.id.textview_question_4);
        questionView5 = (TextView) findViewById(R.id.textview_question_5);

        answerField1 = (EditText) findViewById(R.id.edittext_answer_1);
        answerField2 = (EditText) findViewById(R.id.edittext_answer_2);
        answerField3 = (EditText) findViewById(R.id.edittext_answer_3);
        answerField4 = (EditText) findViewById(R.id.edittext_answer_4);
        answerField5 = (EditText) findViewById(R.id.edittext_answer_5);

        resultView = (TextView) findViewById(R.id.textview_result);
    }

    /**
     * Each value is read only when its key is present, so a missing extra leaves its field null;
     * the same three keys are reused when forwarding to SetPasswordPage.
     */
    public final void readIntentExtras() {
        if (getIntent().hasExtra(CustomerInfo.class.getSimpleName())) {
            customerModel = (CustomerInfo) getIntent().getSerializableExtra(CustomerInfo.class.getSimpleName());
        }
        if (getIntent().hasExtra("TOKEN")) {
            token = getIntent().getStringExtra("TOKEN");
        }
        if (getIntent().hasExtra("ACTIVITY")) {
            activityName = getIntent().getStringExtra("ACTIVITY");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_security_answers_no_auth);
        activity = this;

        try {
            initViews();
            // One listener class serves both controls, told apart by the integer: 0 for toolbar
            // navigation, 1 for submit.
            toolbar.setNavigationOnClickListener(new SetSecurityAnswersNoAuthClickListener(this, 0));
            submitButton.setOnClickListener(new SetSecurityAnswersNoAuthClickListener(this, 1));
            // Extras are read before the request is built because the token is passed into
            // ApiRequest.
            readIntentExtras();
            try {
                // The URL is ActivityProcess.process applied to a fixed string, followed by the
                // same call applied to the security_questions string resource.
                String apiUrl = ActivityProcess.process("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3");
                String desString1 = ActivityProcess.process(getString(R.string.security_questions));
                apiUrl = apiUrl.concat(desString1);

                LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
                new ApiRequest(activity, apiUrl, "get", params, token, this).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onBackPressed() {
        // Back does not close the screen; it shows an alert with the exit-application message,
        // passing this screen's name as the last argument.
        showActionDialog(activity, getString(R.string.dialog_title_alert), getString(R.string.dialog_message_exit_application), "SetSecurityAnswersNoAuth");
    }

    /* Handle Response */

    @Override
    public final void handleResponse(JSONObject jsonObject) {
        // Replies without an "action" field are ignored; a missing "response_code", "customer" or
        // "results" key raises JSONException, which is only logged.
        try {
            if (jsonObject.has("action")) {
                // The "-1" code is tested before the action name, so it opens the network error
                // dialog for any action.
                if (jsonObject.getString("response_code").equalsIgnoreCase("-1")) {
                    showNetworkErrorDialog(activity, jsonObject.getString("response_message"));
                } else if (jsonObject.getString("action").equalsIgnoreCase("set_security_answers_for_password_initate")) {
                    if (jsonObject.getString("response_code").equalsIgnoreCase("1")) {
                        // Code "1" forwards the customer model, token and caller name unchanged;
                        // finish() takes this screen off the back stack.
                        Intent intent = new Intent(activity, SetPasswordPage.class);
                        intent.putExtra(CustomerInfo.class.getSimpleName(), customerModel);
                        intent.putExtra("TOKEN", token);
                        intent.putExtra("ACTIVITY", activityName);
                        startActivity(intent);
                        finish();
                    } else {
                        // Any other code opens SuccessNoAuth with RESPONSE_CODE 0, so that screen
                        // plays its failure animation beside the server message.
                        Intent intent = new Intent(activity, SuccessNoAuth.class);
                        intent.putExtra("RESPONSE_CODE", 0);
                        intent.putExtra("RESPONSE_MESSAGE", jsonObject.getString("response_message"));
                        intent.putExtra("PAGE_HEADER", getString(R.string.header_security_questions));
                        startActivity(intent);
                        finish();
                    }
                } else if (jsonObject.getString("action").equalsIgnoreCase("security_questions")) {
                    if (jsonObject.getString("response_code").equalsIgnoreCase("1")) {
                        // The "customer" array needs at least five objects with a "question" key;
                        // with only three, the fourth lookup throws, leaving views 1 to 3 filled
                        // and the rest unchanged.
                        JSONArray jsonArray = jsonObject.getJSONArray("customer");
                        JSONArray jsonArray1 = jsonObject.getJSONArray("results");

                        questionView1.setText(jsonArray.getJSONObject(0).getString("question"));
                        questionView2.setText(jsonArray.getJSONObject(1).getString("question"));
                        questionView3.setText(jsonArray.getJSONObject(2).getString("question"));
                        questionView4.setText(jsonArray.getJSONObject(3).getString("question"));
                        questionView5.setText(jsonArray.getJSONObject(4).getString("question"));

                        // Only the first element of "results" is shown, in its string form.
                        resultView.setText(jsonArray1.get(0).toString());
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
