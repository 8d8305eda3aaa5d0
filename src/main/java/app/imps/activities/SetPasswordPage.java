/*
 * Drives the screen where a user sets a new password, with a live checklist of password rules.
 * bindViews wires the views, sets up one strike-through painter per rule, and resets the rule
 * flags and regex patterns; setListeners then attaches text watchers and click listeners that live
 * in separate classes. validatePassword is static and works on an activity passed in. It compares
 * the text with each rule and animates a rule only when its state flips, keeping the flags and the
 * visible checklist in step. handleResponse handles the confirm and OTP replies, moving to
 * SuccessNoAuth or showing a snackbar.
 */
package app.imps.activities;

import lib.mozidev.me.extextview.StrikeThroughPainting;

import app.callbacks.MaskingTransformationMethod;

import app.listeners.SetPasswordClickListener;
import app.listeners.SetPasswordTextWatcher;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.imps.R;

import lib.mozidev.me.extextview.ExTextView;

import org.json.JSONException;
import org.json.JSONObject;

import base.BaseActivity;

import app.payload.CustomerInfo;

public class SetPasswordPage extends BaseActivity {

    /**
     * Holds this activity; it is set in onCreate before bindViews, which reads resources through
     * it.
     */
    public SetPasswordPage activity;
    public Button submitButton;
    public Toolbar toolbar;
    public CoordinatorLayout rootLayout;
    public EditText passwordField, confirmPasswordField;
    public TextView resendOTPTV;
    /**
     * Per-rule flags that mirror what the checklist currently shows: isValidPW is the 8 to 16
     * length rule, and the rest are the character-class rules. validatePassword changes a flag
     * only together with the matching view change.
     */
    public boolean isValidPW, isPwSpecialValid, isPwUpperValid, isPwLowerValid, isPwNumberValid;
    /**
     * True while the check icon is visible; it guards against replaying the show or hide
     * animation.
     */
    public boolean isPwCheckShown;
    /**
     * Displays its text through MaskingTransformationMethod rather than as plain text.
     */
    public EditText passwordHiddenField;
    public ExTextView pwCharLengthTV, pwAtLeastSpecialCharTV, pwAtLeastUpperCaseTV, pwAtLeastLowerCaseTV, pwAtLeastOneNumberTV;
    public StrikeThroughPainting pw_char_length_anim, pw_at_least_special_char_anim, pw_at_least_upper_case_anim, pw_at_least_lower_case_anim, pw_at_least_one_number_anim;
    public ImageView pwCheck;
    /**
     * Used with String.matches, which must match the whole string, hence the leading and trailing
     * .*; only @, #, $ and ! count as special characters.
     */
    public String special_char_pattern, uppercase_pattern, lowercase_pattern, digit_pattern;
    public CustomerInfo customerData;
    /**
     * Taken from the TOKEN extra; stays null when the caller did not pass one.
     */
    public String token;
    /**
     * Starts at 2 and is shown in the resend label; handleResponse only reads it, and hides the
     * label once it is 0 or below.
     */
    public int resendCount = 2;
    /**
     * Set up in onCreate as a short sideways nudge, played on a rule when it becomes satisfied.
     */
    public TranslateAnimation myAnim;
    public Animation pwCheckShownAnim, pwCheckHideAnim;

    @Override
    public final void onBackPressed() {
        // Back does not leave directly: the keyboard is hidden and a confirm dialog tagged
        // SetPasswordPage is shown, and super.onBackPressed is not called.
        hideKeyboard();
        showActionDialog(activity, getString(2131820883), getString(2131820878), "SetPasswordPage");
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493098);
        activity = this;
        try {
            bindViews();

            // Moves 75 pixels right over 200 ms, then plays once more in reverse (repeat mode 2 is
            // REVERSE), so the text slides out and back within 400 ms.
            myAnim = new TranslateAnimation(0, 75, 0, 0);
            myAnim.setDuration(200);
            myAnim.setRepeatCount(1);
            myAnim.setRepeatMode(2);

            pwCheckShownAnim = AnimationUtils.loadAnimation(this, R.anim.pw_check_show);
            pwCheckHideAnim = AnimationUtils.loadAnimation(this, R.anim.pw_check_hide);

            // setListeners must come after bindViews, since it attaches to the views assigned
            // there.
            setListeners();

            // Both extras are optional; a missing one leaves its field null.
            if(getIntent().hasExtra(CustomerInfo.class.getSimpleName())) {
                customerData = (CustomerInfo) getIntent().getSerializableExtra(CustomerInfo.class.getSimpleName());
            }
            if(getIntent().hasExtra("TOKEN")) {
                token = getIntent().getStringExtra("TOKEN");
            }
            // With resendCount at 2, this reads Resend OTP (2 pending).
            resendOTPTV.setText("Resend OTP (" + String.valueOf(resendCount) + " pending)");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after activity is set, because the painter colours are read through
     * activity.getResources(). Besides binding the views and the toolbar, it configures the five
     * painters alike and resets every rule flag to false, so the checklist starts with nothing
     * struck through.
     */
    public final void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        submitButton = (Button) findViewById(R.id.button_continue);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        rootLayout = (CoordinatorLayout) findViewById(R.id.root_layout);
        passwordHiddenField = (EditText) findViewById(R.id.set_password_hidden_field);
        passwordHiddenField.setTransformationMethod(new MaskingTransformationMethod());
        passwordField = (EditText) findViewById(R.id.set_password_et);
        confirmPasswordField = (EditText) findViewById(R.id.confirm_set_password_et);
        resendOTPTV = (TextView) findViewById(R.id.resend_otp_tv);
        Intent intent = getIntent();
        if (intent.hasExtra("ACTIVITY")) {
            intent.getStringExtra("ACTIVITY");
        }

        pwCharLengthTV = (ExTextView) findViewById(R.id.pw_rule_min_8_max_16_chars);
        pwAtLeastSpecialCharTV = (ExTextView) findViewById(R.id.pw_rule_atleast_one_special_char);
        pwAtLeastUpperCaseTV = (ExTextView) findViewById(R.id.pw_rule_atleast_one_upper_case);
        pwAtLeastLowerCaseTV = (ExTextView) findViewById(R.id.pw_rule_atleast_one_lower_case);
        pwAtLeastOneNumberTV = (ExTextView) findViewById(R.id.pw_rule_atleast_one_number);

        pwCheck = (ImageView) findViewById(R.id.setpw_check);
        pw_char_length_anim = new StrikeThroughPainting(pwCharLengthTV);
        pw_at_least_special_char_anim = new StrikeThroughPainting(pwAtLeastSpecialCharTV);
        pw_at_least_upper_case_anim = new StrikeThroughPainting(pwAtLeastUpperCaseTV);
        pw_at_least_lower_case_anim = new StrikeThroughPainting(pwAtLeastLowerCaseTV);
        pw_at_least_one_number_anim = new StrikeThroughPainting(pwAtLeastOneNumberTV);

        // Every painter gets the same setup: edge cutting on, one colour resource, line position
        // 0.7 and a 700 ms draw time.
        pw_char_length_anim.cutTextEdge(true);
        pw_char_length_anim.color(activity.getResources().getColor(2131099708));
        pw_char_length_anim.linePosition(0.7f);
        pw_char_length_anim.totalTime(700L);

        pw_at_least_special_char_anim.cutTextEdge(true);
        pw_at_least_special_char_anim.color(activity.getResources().getColor(2131099708));
        pw_at_least_special_char_anim.linePosition(0.7f);
        pw_at_least_special_char_anim.totalTime(700L);

        pw_at_least_upper_case_anim.cutTextEdge(true);
        pw_at_least_upper_case_anim.color(activity.getResources().getColor(2131099708));
        pw_at_least_upper_case_anim.linePosition(0.7f);
        pw_at_least_upper_case_anim.totalTime(700L);

        pw_at_least_lower_case_anim.cutTextEdge(true);
        pw_at_least_lower_case_anim.color(activity.getResources().getColor(2131099708));
        pw_at_least_lower_case_anim.linePosition(0.7f);
        pw_at_least_lower_case_anim.totalTime(700L);

        pw_at_least_one_number_anim.cutTextEdge(true);
        pw_at_least_one_number_anim.color(activity.getResources().getColor(2131099708));
        pw_at_least_one_number_anim.linePosition(0.7f);
        pw_at_least_one_number_anim.totalTime(700L);

        isPwCheckShown = false;
        isPwNumberValid = false;
        isPwLowerValid = false;
        isPwUpperValid = false;
        isPwSpecialValid = false;
        isValidPW = false;
        special_char_pattern = ".*[@#$!].*";
        uppercase_pattern = ".*[A-Z].*";
        lowercase_pattern = ".*[a-z].*";
        digit_pattern = ".*[0-9].*";
    }

    public final void setListeners() {
        // Each watcher and click listener receives this activity and an index; the two watchers
        // are separate instances, 0 for the password field and 1 for the confirmation field.
        toolbar.setNavigationOnClickListener(new SetPasswordClickListener(this, 0));
        passwordField.addTextChangedListener(new SetPasswordTextWatcher(this, 0));
        confirmPasswordField.addTextChangedListener(new SetPasswordTextWatcher(this, 1));
        submitButton.setOnClickListener(new SetPasswordClickListener(this, 1));
        resendOTPTV.setOnClickListener(new SetPasswordClickListener(this, 2));
    }

    @Override
    public final void handleResponse(JSONObject response) {
        Log.d("JsonObjecSetpasst", response.toString());
        try {
            // A -1 code is checked before the action, so a network error shows the same dialog
            // whatever request produced it.
            if (response.has("action")) {
                // If Network Error (-1)
                if (response.getString("response_code").equalsIgnoreCase("-1")) {
                    showNetworkErrorDialog(activity, response.getString("response_message"));
                } else if (response.getString("action").equalsIgnoreCase("generatePasswordConfirm")) {
                    if (response.getString("response_code").equalsIgnoreCase("1")) {
                        Intent intent = new Intent(activity, SuccessNoAuth.class);
                        intent.putExtra("RESPONSE_CODE", 1);
                        intent.putExtra("RESPONSE_MESSAGE", "Password generated successfully.");
                        intent.putExtra("PAGE_HEADER", getString(2131821537));
                        startActivity(intent);
                        finish();
                    } else if (response.getString("response_code").equalsIgnoreCase("-2")) {
                        String resp = response.getString("response_message");
                        BaseActivity.showSnackbar(rootLayout, resp);
                    } else {
                        Intent intent = new Intent(activity, SuccessNoAuth.class);
                        intent.putExtra("RESPONSE_CODE", 0);
                        intent.putExtra("RESPONSE_MESSAGE", response.getString("response_message"));
                        intent.putExtra("PAGE_HEADER", getString(2131821537));
                        startActivity(intent);
                        finish();
                    }
                } else if (response.getString("action").toString().equalsIgnoreCase("generate_password_otp")) {
                    String resp = response.getString("response_message");
                    BaseActivity.showSnackbar(rootLayout, resp);
                    if (resendCount <= 0) {
                        resendOTPTV.setVisibility(View.GONE);
                    } else {
                        resendOTPTV.setText("Resend OTP (" + String.valueOf(resendCount) + " pending)");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Password must be non-null, and every check uses its trimmed text. When a rule newly passes,
     * its line turns gray, is struck through and nudged by myAnim, and its flag is set; when it
     * newly fails, it returns to black and the strike is cleared. Nothing happens while a rule
     * stays in the same state, so calling this on every keystroke animates only the changes.
     */
    public static void validatePassword(SetPasswordPage activity, String Password) {
        // Length must be 8 to 16 inclusive after trimming: "  Ab@123456  " counts as 9 and passes,
        // while "Ab@1234" is 7 and fails.
        if (Password.trim().length() < 8 || Password.trim().length() > 16) {
            if (activity.isValidPW) {
                activity.pwCharLengthTV.setTextColor(Color.BLACK);
                activity.pw_char_length_anim.clearStrikeThrough();
                activity.isValidPW = false;
            }
        } else if (!activity.isValidPW) {
            activity.pwCharLengthTV.setTextColor(Color.GRAY);
            activity.pw_char_length_anim.strikeThrough();
            activity.pwCharLengthTV.startAnimation(activity.myAnim);
            activity.isValidPW = true;
        }
        // "Pass#word1" satisfies this rule, while "Pass%word1" does not, since % is outside the
        // allowed set.
        if (Password.trim().matches(activity.special_char_pattern)) {
            if (!activity.isPwSpecialValid) {
                activity.pwAtLeastSpecialCharTV.setTextColor(Color.GRAY);
                activity.pw_at_least_special_char_anim.strikeThrough();
                activity.pwAtLeastSpecialCharTV.startAnimation(activity.myAnim);
                activity.isPwSpecialValid = true;
            }
        } else if (activity.isPwSpecialValid) {
            activity.pwAtLeastSpecialCharTV.setTextColor(Color.BLACK);
            activity.pw_at_least_special_char_anim.clearStrikeThrough();
            activity.isPwSpecialValid = false;
        }
        if (Password.trim().matches(activity.uppercase_pattern)) {
            if (!activity.isPwUpperValid) {
                activity.pwAtLeastUpperCaseTV.setTextColor(Color.GRAY);
                activity.pw_at_least_upper_case_anim.strikeThrough();
                activity.pwAtLeastUpperCaseTV.startAnimation(activity.myAnim);
                activity.isPwUpperValid = true;
            }
        } else if (activity.isPwUpperValid) {
            activity.pwAtLeastUpperCaseTV.setTextColor(Color.BLACK);
            activity.pw_at_least_upper_case_anim.clearStrikeThrough();
            activity.isPwUpperValid = false;
        }
        if (Password.trim().matches(activity.lowercase_pattern)) {
            if (!activity.isPwLowerValid) {
                activity.pwAtLeastLowerCaseTV.setTextColor(Color.GRAY);
                activity.pw_at_least_lower_case_anim.strikeThrough();
                activity.pwAtLeastLowerCaseTV.startAnimation(activity.myAnim);
                activity.isPwLowerValid = true;
            }
        } else if (activity.isPwLowerValid) {
            activity.pwAtLeastLowerCaseTV.setTextColor(Color.BLACK);
            activity.pw_at_least_lower_case_anim.clearStrikeThrough();
            activity.isPwLowerValid = false;
        }
        if (Password.trim().matches(activity.digit_pattern)) {
            if (!activity.isPwNumberValid) {
                activity.pwAtLeastOneNumberTV.setTextColor(Color.GRAY);
                activity.pw_at_least_one_number_anim.strikeThrough();
                activity.pwAtLeastOneNumberTV.startAnimation(activity.myAnim);
                activity.isPwNumberValid = true;
            }
        } else if (activity.isPwNumberValid) {
            activity.pwAtLeastOneNumberTV.setTextColor(Color.BLACK);
            activity.pw_at_least_one_number_anim.clearStrikeThrough();
            activity.isPwNumberValid = false;
        }

        // The check icon appears only when all five flags hold. For "Pass#word1" (10 characters,
        // with #, P, lowercase letters and 1), every flag is true and the icon animates in; losing
        // any rule hides it again.
        if (activity.isValidPW && activity.isPwSpecialValid && activity.isPwUpperValid && activity.isPwLowerValid && activity.isPwNumberValid) {
            if (!activity.isPwCheckShown) {
                activity.pwCheck.startAnimation(activity.pwCheckShownAnim);
                activity.pwCheck.setVisibility(View.VISIBLE);
                activity.isPwCheckShown = true;
            }
        } else if (activity.isPwCheckShown) {
            activity.pwCheck.startAnimation(activity.pwCheckHideAnim);
            activity.pwCheck.setVisibility(View.INVISIBLE);
            activity.isPwCheckShown = false;
        }
    }
}
