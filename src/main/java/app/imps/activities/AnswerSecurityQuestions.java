/*
 * Presents two security questions, taken from the intent extra "quesObj", collects two answers,
 * and handles replies for three flows: register_biometric, atmTransactionOn and
 * channelSettingsMobileUpdate. Toolbar and submit taps go to SecurityAnswerClickListener in modes
 * 0 and 1. On code "1" the answers are cleared and Success opens with a SuccessModel naming the
 * flow. On code "0" with attempts left, the questions are replaced by a new pair from the reply
 * and the message is shown; with none left, a dialog is shown instead. Back shows a cancel prompt
 * chosen by the "activity" extra.
 */
package app.imps.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import org.json.JSONArray;
import org.json.JSONObject;

import app.imps.R;
import base.BaseActivity;
import app.listeners.SecurityAnswerClickListener;
import models.SecurityQuestion;
import app.payload.SuccessModel;

public class AnswerSecurityQuestions  extends BaseActivity {
	public AnswerSecurityQuestions activity;
	/**
	 * Replaced whenever a retry reply brings a new pair. The replacements set only the ids and
	 * question texts, so questionTitle is unset and the title view keeps its first text.
	 */
	public SecurityQuestion questions;
	public EditText answerOneInput,answerTwoInput;
	public TextView questionOneText,questionTwoText,questionText;
    public Toolbar toolbar;
    public Button submitButton;
    public CoordinatorLayout coordinatorLayout;
    /**
     * Stays null when the intent has no "activity" extra, and then back shows no cancel prompt.
     */
    public String sourceActivity;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_security_answer);
		activity = this;
		try {
			initViews();
			toolbar.setNavigationOnClickListener(new SecurityAnswerClickListener(this, 0));
			submitButton.setOnClickListener(new SecurityAnswerClickListener(this, 1));

		} catch (Exception e) {e.printStackTrace();;}
    }
    public final void initViews(){
		coordinatorLayout = (CoordinatorLayout)findViewById(R.id.answer_security_layout);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		activity.setSupportActionBar(toolbar);
		activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		activity.getSupportActionBar().setHomeButtonEnabled(true);
		activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
		questionOneText = (TextView) findViewById(R.id.question_one_tv);
		questionTwoText = (TextView) findViewById(R.id.question_two_tv);
		questionText = (TextView) findViewById(R.id.tv_question);
		answerOneInput = (EditText) findViewById(R.id.answer_one_et);
		answerTwoInput = (EditText) findViewById(R.id.answer_two_et);
		submitButton = (Button) findViewById(R.id.submit_answer_btn);
		// If "quesObj" is missing, the setText calls below throw. The catch in onCreate then
		// prints it, and the toolbar and submit listeners are never attached.
		questions =  (SecurityQuestion) getIntent().getSerializableExtra("quesObj");
        if (getIntent().hasExtra("activity")){
          sourceActivity =   getIntent().getStringExtra("activity");
        }

		questionOneText.setText(questions.question1);
		questionTwoText.setText(questions.question2);
		questionText.setText(questions.questionTitle);
	}
	public final void openSuccess(SuccessModel successModel){
		Intent intent = new Intent(activity,Success.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("successModel",successModel);
		startActivity(intent);
	}
	@Override
	public final void handleResponse(JSONObject response){
        // A fresh model is built for each reply and filled in per action before being passed to
        // Success.
        SuccessModel successModel = new SuccessModel(0);
		try {
			if (response.has("action")) {
			    // Code "-1" is checked first, so a network failure shows its dialog for any
			    // action.
			    if(response.getString("response_code").equalsIgnoreCase("-1")) {
					showNetworkErrorDialog(activity,response.getString("response_message"));
				}
				 else if (response.getString("action").equalsIgnoreCase("register_biometric")) {
                    successModel.activityName= "FingerAuthentication";
					if(response.getString("response_code").equalsIgnoreCase("1")) {
                        successModel.message = response.getString("response_message");
                        // The same field that was compared as the string "1" is read as an int,
                        // giving 1.
                        successModel.responseCode = response.getInt("response_code");
                        clearAnswers();
						openSuccess(successModel);
					}
					else if(response.getString("response_code").equalsIgnoreCase("0")) {
						JSONArray results = new JSONArray(response.getString("results"));
						// Only the first result's attempts_left decides between retrying and the
						// final dialog; it must be above zero to retry.
						if (results.getJSONObject(0).getInt("attempts_left") > 0) {
							for (int i = 0; i < results.length(); i++) {
								// Every result is processed, but each pass overwrites the
								// questions and the views, so the last result's pair stays on
								// screen. Each list needs at least two entries: index 0 is
								// question one and index 1 is question two.
								JSONArray queArray = results.getJSONObject(i).getJSONArray("list");
								questions =  new SecurityQuestion();
								questions.questionIdOne = queArray.getJSONObject(0).getInt("id");
								questions.questionIdTwo = queArray.getJSONObject(1).getInt("id");
								questions.question1 = queArray.getJSONObject(0).getString("question");
								questions.question2 = queArray.getJSONObject(1).getString("question");
								questionOneText.setText(questions.question1);
								questionTwoText.setText(questions.question2);
								BaseActivity.showSnackbar(coordinatorLayout,response.getString("response_message"));
								clearAnswers();

							}
                            successModel.message = response.getString("response_message");
                            successModel.responseCode = response.getInt("response_code");



						} else {
							// No attempts left: the message is shown in the security-answers
							// dialog, and the questions and answers stay as they are.
							showSecurityAnswersDialog(activity, response.getString("response_message"));
						}
					}
				}
				else if (response.getString("action").equalsIgnoreCase("atmTransactionOn")) {
					successModel.activityName= "AtmTransactionOn";
					if (response.getString("response_code").equalsIgnoreCase("1")) {
						successModel.message = response.getString("response_message");
						successModel.responseCode = response.getInt("response_code");
						clearAnswers();
						openSuccess(successModel);
					}
					else if(response.getString("response_code").equalsIgnoreCase("0")) {
						JSONArray results = new JSONArray(response.getString("results"));
						if (results.getJSONObject(0).getInt("attempts_left") > 0) {
							for (int i = 0; i < results.length(); i++) {
								JSONArray queArray = results.getJSONObject(i).getJSONArray("list");
								questions =  new SecurityQuestion();
								questions.questionIdOne = queArray.getJSONObject(0).getInt("id");
								questions.questionIdTwo = queArray.getJSONObject(1).getInt("id");
								questions.question1 = queArray.getJSONObject(0).getString("question");
								questions.question2 = queArray.getJSONObject(1).getString("question");
								questionOneText.setText(questions.question1);
								questionTwoText.setText(questions.question2);
								BaseActivity.showSnackbar(coordinatorLayout,response.getString("response_message"));
								clearAnswers();

							}
							successModel.message = response.getString("response_message");
							successModel.responseCode = response.getInt("response_code");



						} else {
							showSecurityAnswersDialog(activity, response.getString("response_message"));
						}
					}
				}

				else if (response.getString("action").equalsIgnoreCase("channelSettingsMobileUpdate")) {
					successModel.activityName= "TransactionChannelSettings";
					if(response.getString("response_code").equalsIgnoreCase("1")) {
						successModel.message = response.getString("response_message");
						successModel.responseCode = response.getInt("response_code");
						clearAnswers();
						openSuccess(successModel);
					}
					else if(response.getString("response_code").equalsIgnoreCase("0")) {
						JSONArray results = new JSONArray(response.getString("results"));
						if (results.getJSONObject(0).getInt("attempts_left") > 0) {
							for (int i = 0; i < results.length(); i++) {
								JSONArray queArray = results.getJSONObject(i).getJSONArray("list");

								questions =  new SecurityQuestion();
								questions.questionIdOne = queArray.getJSONObject(0).getInt("id");
								questions.questionIdTwo = queArray.getJSONObject(1).getInt("id");
								questions.question1 = queArray.getJSONObject(0).getString("question");
								questions.question2 = queArray.getJSONObject(1).getString("question");
								questionOneText.setText(questions.question1);
								questionTwoText.setText(questions.question2);
								BaseActivity.showSnackbar(coordinatorLayout,response.getString("response_message"));
								clearAnswers();

							}
							successModel.message = response.getString("response_message");
							successModel.responseCode = response.getInt("response_code");



						} else {
							showSecurityAnswersDialog(activity, response.getString("response_message"));
						}
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Empties both answers so a retry or a later visit starts with blank inputs.
	 */
	public final void clearAnswers(){
		answerOneInput.setText("");
		answerTwoInput.setText("");
	}

@Override
    public final void onBackPressed() {
	// The "activity" extra chooses the dialog key: "AtmTransactionOn" passes this class's simple
	// name, "TRANSACTION_CHANNEL_SETTINGS" passes itself, and "AnswerSecurityQuestions" passes
	// "FingerAuthentication". Any other value shows nothing. The default back handling is never
	// called, so back alone does not close this screen.
	if("AtmTransactionOn".equals(sourceActivity)){
		showActionDialog(activity, getString(R.string.cancel_message1), getString(R.string.cancel_description), activity.getClass().getSimpleName());
	}
	else if ("TRANSACTION_CHANNEL_SETTINGS".equals(sourceActivity)){
        showActionDialog(activity, getString(R.string.cancel_message1), getString(R.string.cancel_description), "TRANSACTION_CHANNEL_SETTINGS");
    }
    else if ("AnswerSecurityQuestions".equals(sourceActivity)){
            showActionDialog(activity, getString(R.string.cancel_message1), getString(R.string.cancel_description), "FingerAuthentication");
        }

	// Runs in every case, whether or not a prompt was shown.
	hideKeyboard();
    }


}
