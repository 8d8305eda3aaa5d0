/*
 * Screen for changing the login password, with live rule checking, an optional OTP step and a
 * policy text fetched from the server. PasswordTextWatcher instances watch the new, confirm and
 * old fields, and the static updatePasswordRules strikes through each satisfied rule label. It
 * shows the submit icon only while all five rules hold, using the Valid flags and submitEnabled to
 * remember the last state so animations play only on a change. onCreate always requests the
 * policy, and for one specific application package it also requests an OTP at once; handleResponse
 * routes each reply by its action field. The firstTimeLogin value read from the launching intent
 * decides how back behaves and is passed on to Success.
 */
package app.imps.activities;

import lib.mozidev.me.extextview.StrikeThroughPainting;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.imps.ActivityProcess;
import app.imps.R;

import base.BaseActivity;
import app.listeners.ChangePasswordClickListener;
import app.listeners.PasswordTextWatcher;

import java.util.LinkedHashMap;

import lib.mozidev.me.extextview.ExTextView;

import org.json.JSONArray;
import org.json.JSONObject;

import network.ApiRequest;

import models.AppConstants;
import app.payload.SuccessModel;

public class ChangePassword extends BaseActivity {
    public Animation hideAnimation;
    public Animation showAnimation;
    public ExTextView digitRuleLabel;
    /**
     * Each Valid flag records whether its rule was met at the last check, so updatePasswordRules
     * animates only when a rule flips between met and unmet.
     */
    public boolean digitValid;
    public StrikeThroughPainting digitRuleAnimator;
    public String digitPattern;
    public Button submitButton;
    public ChangePassword activity;
    public EditText newPasswordInput;
    public ExTextView lengthRuleLabel;
    public StrikeThroughPainting lengthRuleAnimator;
    public boolean lengthValid;
    public ExTextView specialRuleLabel;
    public StrikeThroughPainting specialRuleAnimator;
    public boolean specialValid;
    public ExTextView uppercaseRuleLabel;
    public StrikeThroughPainting uppercaseRuleAnimator;
    public boolean uppercaseValid;
    public EditText oldPasswordInput;
    public TextView resendText;
    /**
     * Count shown in the resend label after a successful OTP reply. At 0 or below, the label is
     * hidden instead.
     */
    public int resendCount = 2;
    public Toolbar toolbar;
    public TextView policyText;
    public EditText otpInput;
    public EditText maskedPasswordInput;
    public EditText confirmPasswordInput;
    public CoordinatorLayout rootLayout;
    public ImageView submitIcon;
    /**
     * Shake played on a rule label at the moment that rule becomes met.
     */
    public TranslateAnimation shakeAnimation;
    public String specialPattern;
    public String uppercasePattern;
    public String lowercasePattern;
    public boolean lowercaseValid;
    public StrikeThroughPainting lowercaseRuleAnimator;
    /**
     * True while the submit icon is shown, which keeps the fade in and fade out from replaying on
     * every keystroke.
     */
    public boolean submitEnabled;
    public ExTextView lowercaseRuleLabel;

    public LinearLayout flavorPanel;
    /**
     * "1" marks a forced first-time change and swaps the back confirmation for a message; any
     * other value, including the default "0", keeps the normal exit dialog.
     */
    public String firstTimeLogin="0";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        activity = this;
        rootLayout = (CoordinatorLayout) findViewById(R.id.rootLayout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        otpInput = (EditText) findViewById(R.id.input_otp);
        maskedPasswordInput = (EditText) findViewById(R.id.et_maskedmpin);
        newPasswordInput = (EditText) findViewById(R.id.et_newpassword);
        confirmPasswordInput = (EditText) findViewById(R.id.et_confirmpassword);
        oldPasswordInput = (EditText) findViewById(R.id.et_oldpassword);
        policyText = (TextView) findViewById(R.id.policy_hint);
        resendText = (TextView) findViewById(R.id.resend_text);
        flavorPanel = (LinearLayout) findViewById(R.id.flavor_panel);

        submitButton = (Button) findViewById(R.id.button_submit);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        InputFilter[] fArray = new InputFilter[2];
        fArray[0] = new InputFilter.LengthFilter(10);
        fArray[1] = new InputFilter.AllCaps();
        otpInput.setFilters(fArray);

        // The package name is compared exactly, so any other application id hides the panel and
        // skips the immediate OTP request below.
        String currentPkgName=getApplicationContext().getPackageName();
        if(currentPkgName.equals("app.imps.pochampally")){
            flavorPanel.setVisibility(View.VISIBLE);
        }else{
            flavorPanel.setVisibility(View.GONE);
        }

        lengthRuleLabel = (ExTextView) findViewById(R.id.lengthRuleLabel);
        specialRuleLabel = (ExTextView) findViewById(R.id.specialRuleLabel);
        uppercaseRuleLabel = (ExTextView) findViewById(R.id.uppercaseRuleLabel);
        lowercaseRuleLabel = (ExTextView) findViewById(R.id.lowercaseRuleLabel);
        digitRuleLabel = (ExTextView) findViewById(R.id.digitRuleLabel);
        submitIcon = (ImageView) findViewById(R.id.submitIcon);
        lengthRuleAnimator = new StrikeThroughPainting(lengthRuleLabel);
        specialRuleAnimator = new StrikeThroughPainting(specialRuleLabel);
        uppercaseRuleAnimator = new StrikeThroughPainting(uppercaseRuleLabel);
        lowercaseRuleAnimator = new StrikeThroughPainting(lowercaseRuleLabel);
        digitRuleAnimator = new StrikeThroughPainting(digitRuleLabel);
        // All five strike-through painters get the same setup: cut at the text edge, the red text
        // color, line position 0.7 and a 700 ms draw time.
        lengthRuleAnimator.cutTextEdge(true);
        lengthRuleAnimator.color(activity.getResources().getColor(R.color.redTextColor));
        lengthRuleAnimator.linePosition(0.7F);
        lengthRuleAnimator.totalTime(700L);
        specialRuleAnimator.cutTextEdge(true);
        specialRuleAnimator.color(activity.getResources().getColor(R.color.redTextColor));
        specialRuleAnimator.linePosition(0.7F);
        specialRuleAnimator.totalTime(700L);
        uppercaseRuleAnimator.cutTextEdge(true);
        uppercaseRuleAnimator.color(activity.getResources().getColor(R.color.redTextColor));
        uppercaseRuleAnimator.linePosition(0.7F);
        uppercaseRuleAnimator.totalTime(700L);
        lowercaseRuleAnimator.cutTextEdge(true);
        lowercaseRuleAnimator.color(activity.getResources().getColor(R.color.redTextColor));
        lowercaseRuleAnimator.linePosition(0.7F);
        lowercaseRuleAnimator.totalTime(700L);
        digitRuleAnimator.cutTextEdge(true);
        digitRuleAnimator.color(activity.getResources().getColor(R.color.redTextColor));
        digitRuleAnimator.linePosition(0.7F);
        digitRuleAnimator.totalTime(700L);
        // Every rule starts unmet and submitEnabled false, so the first time a rule is met it
        // strikes and shakes, and the first time all five hold the icon fades in.
        submitEnabled = false;
        digitValid = false;
        lowercaseValid = false;
        uppercaseValid = false;
        specialValid = false;
        lengthValid = false;
        // String.matches must cover the whole string, hence the surrounding .* in each pattern. So
        // "abc@1" meets the special rule through its @, while "abc%1" does not, because only @, #,
        // $ and ! count.
        specialPattern = ".*[@#$!].*";
        uppercasePattern = ".*[A-Z].*";
        lowercasePattern = ".*[a-z].*";
        digitPattern = ".*[0-9].*";
        // Moves 75 pixels right over 200 ms, then one repeat in reverse mode moves it back, so one
        // shake lasts 400 ms.
        shakeAnimation = new TranslateAnimation(0.0F, 75.0F, 0.0F, 0.0F);
        shakeAnimation.setDuration(200L);
        shakeAnimation.setRepeatCount(1);
        shakeAnimation.setRepeatMode(2);
        showAnimation = AnimationUtils.loadAnimation(this, R.anim.fab_fade_in);
        hideAnimation = AnimationUtils.loadAnimation(this, R.anim.fab_fade_out);
        toolbar.setNavigationOnClickListener(new ChangePasswordClickListener(this, 0));
        // Indices 0, 1 and 2 tie each watcher to the new, confirm and old password field
        // respectively.
        newPasswordInput.addTextChangedListener(new PasswordTextWatcher(this,0));
        confirmPasswordInput.addTextChangedListener(new PasswordTextWatcher(this,1));
        oldPasswordInput.addTextChangedListener(new PasswordTextWatcher(this,2));
        submitButton.setOnClickListener(new ChangePasswordClickListener(this, 1));
        resendText.setOnClickListener(new ChangePasswordClickListener(this, 2));

        // POST with is_resend "0", the stored customer id and token, aimed at a decoded base
        // joined to the decoded OTP path resource.
        if(currentPkgName.equals("app.imps.pochampally")) {
            LinkedHashMap params = new LinkedHashMap();
            String url = "";
            try {
                params.put("is_resend", "0");
                params.put("customerId", AppConstants.customerId);
                url = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3");
                url = url.concat(ActivityProcess.decode(getString(R.string.change_password_otp_path)));
            } catch (Exception ex) {
            }
            // If decoding threw, url is still empty or holds only the base part, and the request
            // is sent with it anyway.
            ApiRequest apiRequest = new ApiRequest(activity,
                    url,
                    "post",
                    params,
                    AppConstants.token,
                    this);
            apiRequest.execute();
        }

            // Runs for every package: a GET with empty parameters to the decoded validator path.
            // Its reply supplies the policy text that handleResponse writes into policyText.
            LinkedHashMap params = new LinkedHashMap();
            String url = "";
            try {
                url = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3");
                url = url.concat(ActivityProcess.decode(getString(R.string.change_password_validator)));
            } catch (Exception ex) {
            }
            ApiRequest apiRequest = new ApiRequest(activity,
                    url,
                    "get",
                    params,
                    AppConstants.token,
                    this);
            apiRequest.execute();

        // Without the extra, firstTimeLogin keeps "0". Only "1", compared case-insensitively,
        // changes how back behaves.
        if(getIntent().hasExtra("isFirstTimeChangeLogin")) {
            firstTimeLogin=getIntent().getStringExtra("isFirstTimeChangeLogin");
        }

    }

    // Marks each password rule as met or unmet and shows the submit icon once all are met
    public static void updatePasswordRules(ChangePassword password, String paramString) {
        // Length is taken on the trimmed text, and 8 to 16 characters inclusive passes. For
        // example, "  Abcdefg1@  " trims to 9 characters and passes, while "Ab1@xyz" has 7 and
        // fails.
        if ((paramString.trim().length() >= 8) && (paramString.trim().length() <= 16)) {
            // Guarded by the flag, so a met rule is struck and shaken once rather than on every
            // keystroke. Losing the rule later clears the strike and restores the label color.
            if (!password.lengthValid) {
                // setTextColor takes a packed ARGB int; this value marks a met rule and the one in
                // the else branch marks an unmet rule.
                password.lengthRuleLabel.setTextColor(-7829368);
                password.lengthRuleAnimator.strikeThrough();
                password.lengthRuleLabel.startAnimation(password.shakeAnimation);
                password.lengthValid = true;
            }
        } else if (password.lengthValid) {
            password.lengthRuleLabel.setTextColor(-16777216);
            password.lengthRuleAnimator.clearStrikeThrough();
            password.lengthValid = false;
        }
        // Every pattern test also uses trimmed text, so leading or trailing spaces never help meet
        // a rule.
        if (paramString.trim().matches(password.specialPattern)) {
            if (!password.specialValid) {
                password.specialRuleLabel.setTextColor(-7829368);
                password.specialRuleAnimator.strikeThrough();
                password.specialRuleLabel.startAnimation(password.shakeAnimation);
                password.specialValid = true;
            }
        } else if (password.specialValid) {
            password.specialRuleLabel.setTextColor(-16777216);
            password.specialRuleAnimator.clearStrikeThrough();
            password.specialValid = false;
        }
        if (paramString.trim().matches(password.uppercasePattern)) {
            if (!password.uppercaseValid) {
                password.uppercaseRuleLabel.setTextColor(-7829368);
                password.uppercaseRuleAnimator.strikeThrough();
                password.uppercaseRuleLabel.startAnimation(password.shakeAnimation);
                password.uppercaseValid = true;
            }
        } else if (password.uppercaseValid) {
            password.uppercaseRuleLabel.setTextColor(-16777216);
            password.uppercaseRuleAnimator.clearStrikeThrough();
            password.uppercaseValid = false;
        }
        if (paramString.trim().matches(password.lowercasePattern)) {
            if (!password.lowercaseValid) {
                password.lowercaseRuleLabel.setTextColor(-7829368);
                password.lowercaseRuleAnimator.strikeThrough();
                password.lowercaseRuleLabel.startAnimation(password.shakeAnimation);
                password.lowercaseValid = true;
            }
        } else if (password.lowercaseValid) {
            password.lowercaseRuleLabel.setTextColor(-16777216);
            password.lowercaseRuleAnimator.clearStrikeThrough();
            password.lowercaseValid = false;
        }
        if (paramString.trim().matches(password.digitPattern)) {
            if (!password.digitValid) {
                password.digitRuleLabel.setTextColor(-7829368);
                password.digitRuleAnimator.strikeThrough();
                password.digitRuleLabel.startAnimation(password.shakeAnimation);
                password.digitValid = true;
            }
        } else if (password.digitValid) {
            password.digitRuleLabel.setTextColor(-16777216);
            password.digitRuleAnimator.clearStrikeThrough();
            password.digitValid = false;
        }
        // Worked case: "Passw0rd!" has 9 characters and contains !, P, lowercase letters and 0, so
        // all five flags are true and the icon fades in once. Deleting the ! clears only
        // specialValid, and the icon fades out.
        boolean allValid = password.lengthValid && password.specialValid && password.uppercaseValid
                && password.lowercaseValid && password.digitValid;
        if (allValid && (!password.submitEnabled)) {
            password.submitIcon.startAnimation(password.showAnimation);
            password.submitIcon.setVisibility(View.VISIBLE);
            password.submitEnabled = true;
            return;
        }
        // The icon is hidden only if it is currently shown, so losing a rule while it is already
        // hidden does nothing.
        if (password.submitEnabled && !allValid) {
            password.submitIcon.startAnimation(password.hideAnimation);
            password.submitIcon.setVisibility(View.INVISIBLE);
            password.submitEnabled = false;
        }
    }

    @Override
    public final void handleResponse(JSONObject json) {
        SuccessModel successModel = new SuccessModel(0);
        try {
            if (json.has("action")) {
                // A -1 code is handled before the action is read, so it shows the network dialog
                // for any action; the action is then compared case-insensitively.
                if (json.getString("response_code").equalsIgnoreCase("-1")) {
                    showNetworkErrorDialog(activity, json.getString("response_message"));
                } else if (json.getString("action").equalsIgnoreCase("change_password")) {
                    successModel.activityName = "ChangePassword";
                    // Codes 1 and 0 both clear the OTP, new, confirm and old inputs and move to
                    // Success with the parsed code and message. Code -2 stays on this screen and
                    // shows a snackbar.
                    if (json.getString("response_code").equalsIgnoreCase("1")) {
                        successModel.message = json.getString("response_message");
                        successModel.responseCode = json.getInt("response_code");
                        otpInput.setText("");
                        newPasswordInput.setText("");
                        confirmPasswordInput.setText("");
                        oldPasswordInput.setText("");
                        launchSuccess(successModel);
                    } else if (json.getString("response_code").equalsIgnoreCase("0")) {
                        successModel.message = json.getString("response_message");
                        successModel.responseCode = json.getInt("response_code");
                        otpInput.setText("");
                        newPasswordInput.setText("");
                        confirmPasswordInput.setText("");
                        oldPasswordInput.setText("");
                        launchSuccess(successModel);
                    } else if (json.getString("response_code").equalsIgnoreCase("-2")) {
                        String message = json.getString("response_message");
                        showSnackbar(rootLayout, message);
                    }
                }else if (json.getString("action").toString().equalsIgnoreCase("change_password_get_otp_post")) {
                    // Only code 1 touches the resend label. At resendCount 0 or below, the label
                    // is hidden and no "OTP Sent" snackbar appears.
                    if(json.has("response_code")) {
                        if (json.getString("response_code").equalsIgnoreCase("1")) {
                            if (resendCount <= 0) {
                                resendText.setVisibility(View.GONE);
                            } else {
                                showSnackbar(rootLayout, "OTP Sent");
                                resendText.setText(getString(R.string.res_text) + "(" + String.valueOf(resendCount) + " " + getString(R.string.resend_count) + ")");
                            }
                        }
                    }
                } else if (json.getString("response_code").equalsIgnoreCase("1")) {
                    // Any other action with code 1 is read as the policy reply: "results" holds a
                    // JSON array as a string, and the first object's policyTxt is appended under a
                    // fixed heading. An empty array throws and is caught below.
                    JSONArray array = new JSONArray(json.getString("results"));
                    policyText.setText("Password should contain - \n" + array.getJSONObject(0).getString("policyTxt"));
                } else if (json.getString("response_code").equalsIgnoreCase("0")) {
                    // Code 0 on any other action shows the server message in an error dialog.
                    showResponseErrorDialog(activity, json.getString("response_message"));
                }
            }
        } catch (Exception ex) {
            // JSON errors, such as a missing results field, are printed and otherwise ignored.
            ex.printStackTrace();
        }
    }

    /**
     * Passes the result model and the first-time flag to Success, using the same extra key the
     * flag was read from. FLAG_ACTIVITY_CLEAR_TOP brings an existing Success forward and drops the
     * activities above it.
     */
    public final void launchSuccess(SuccessModel successModel){
        Intent intent = new Intent(activity, Success.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("successModel", successModel);
        intent.putExtra("isFirstTimeChangeLogin",firstTimeLogin);
        startActivity(intent);
    }

    @Override
    public final void onBackPressed() {
        // For a first-time change, back shows the first-time message instead of the exit
        // confirmation tagged "ChangePassword".
        if(firstTimeLogin.equalsIgnoreCase("1")) {
            showNetworkErrorDialog(activity, getString(R.string.msg_change_password_first_time));
        }else {
            showActionDialog(activity,
                    getString(R.string.popup_title1),
                    getString(R.string.popup_title2),
                    "ChangePassword");
        }
    }
}
