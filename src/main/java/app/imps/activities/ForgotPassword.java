/*
 * Screen for setting a new password in the forgot-password flow, with a live checklist of five
 * password rules. onCreate binds views and configures one strike-through animator per rule, builds
 * the shake and fade animations, then attaches listeners and reads the Intent extras.
 * updateRuleIndicators checks a candidate password against a length range and four character-class
 * patterns. It keeps one boolean per rule so that strike, shake and colour changes happen only
 * when a rule's state flips, and it fades a success icon in or out when all five flip together.
 * handleResponse treats the confirm reply like the MPIN screen does and, for an OTP resend reply,
 * also replaces the stored token.
 */
package app.imps.activities;

import app.imps.R;
import app.callbacks.MaskingTransformationMethod;
import base.BaseActivity;
import app.listeners.ForgotPasswordClickListener;
import app.listeners.ForgotPasswordTextWatcher;

import lib.mozidev.me.extextview.StrikeThroughPainting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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

import lib.mozidev.me.extextview.ExTextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.payload.CustomerInfo;

public class ForgotPassword extends BaseActivity {

    public ForgotPassword activity;
    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;

    public EditText passwordField;
    public TextView resendOtpText;
    /**
     * Session details read from the CustomerInfo extra.
     */
    public CustomerInfo otpSession;
    public String token;
    public android.widget.EditText newPasswordField;
    public android.widget.EditText confirmPasswordField;
    public Animation fadeOutAnimation;
    public Animation fadeInAnimation;
    public ImageView rulesPassedIcon;

    public ExTextView lengthRuleText;
    public ExTextView specialRuleText;
    public ExTextView uppercaseRuleText;
    public ExTextView lowercaseRuleText;
    public ExTextView digitRuleText;

    public StrikeThroughPainting lengthRuleAnimator;
    public StrikeThroughPainting specialRuleAnimator;
    public StrikeThroughPainting uppercaseRuleAnimator;
    public StrikeThroughPainting lowercaseRuleAnimator;
    public StrikeThroughPainting digitRuleAnimator;

    /**
     * These flags hold the state currently shown for each rule; updateRuleIndicators compares
     * against them so animations run only on a change.
     */
    public boolean allRulesMet;
    public boolean digitValid;
    public boolean lowercaseValid;
    public boolean uppercaseValid;
    public boolean specialValid;
    public boolean lengthValid;

    /**
     * One shake animation is shared by all five rule texts.
     */
    public TranslateAnimation shakeAnimation;

    /**
     * Regex strings used with String.matches; they are set in setupViews.
     */
    public String specialPattern;
    public String uppercasePattern;
    public String lowercasePattern;
    public String digitPattern;

    public Button submitButton;
    public int pendingOtpCount = 2;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        activity = this;
        try {
            setupViews();

            // Moves 75 pixels right over 200 ms, then repeats once in reverse, so the text returns
            // to its start after 400 ms.
            shakeAnimation = new TranslateAnimation(0,75,0,0);
            shakeAnimation.setDuration(200);
            shakeAnimation.setRepeatCount(1);
            shakeAnimation.setRepeatMode(Animation.REVERSE);

            // Both fades are loaded before setupListeners, so they exist before any text watcher
            // can run.
            fadeInAnimation = AnimationUtils.loadAnimation(ForgotPassword.this, R.anim.fade_in);
            fadeOutAnimation = AnimationUtils.loadAnimation(ForgotPassword.this, R.anim.fade_out);

            // Listeners go on after setupViews and the animations, and readIntentExtras comes last
            // because it writes to resendOtpText.
            setupListeners();
            readIntentExtras();

        }
        catch (Exception ex){}
    }

    public final void setupViews(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        submitButton = (Button) findViewById(R.id.submitButton);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        // passwordField is bound to the mpin_field view and is the field masked below.
        passwordField = (EditText) findViewById(R.id.mpin_field);
        newPasswordField = (EditText) findViewById(R.id.password_new_field);
        confirmPasswordField = (EditText) findViewById(R.id.confirm_password_field);
        resendOtpText = (TextView) findViewById(R.id.resend_otp_text);
        passwordField.setTransformationMethod(new MaskingTransformationMethod());

        TextView headerText = (TextView) findViewById(R.id.titleText);
        headerText.setText(getString(R.string.forgot_pasword_name));

        if(getIntent().hasExtra("ACTIVITY")){
            String activityName = getIntent().getStringExtra("ACTIVITY");
        }

        lengthRuleText = (ExTextView)findViewById(R.id.lengthRuleText);
        specialRuleText = (ExTextView)findViewById(R.id.specialRuleText);
        uppercaseRuleText = (ExTextView)findViewById(R.id.uppercaseRuleText);
        lowercaseRuleText = (ExTextView)findViewById(R.id.lowercaseRuleText);
        digitRuleText = (ExTextView)findViewById(R.id.digitRuleText);
        rulesPassedIcon = (ImageView)findViewById(R.id.success_image) ;

        // Each StrikeThroughPainting wraps one rule text, and all five get the same settings: the
        // same colour resource, a line position of 0.7 and a 700 ms draw.
        lengthRuleAnimator = new StrikeThroughPainting(lengthRuleText);
        specialRuleAnimator = new StrikeThroughPainting(specialRuleText);
        uppercaseRuleAnimator = new StrikeThroughPainting(uppercaseRuleText);
        lowercaseRuleAnimator = new StrikeThroughPainting(lowercaseRuleText);
        digitRuleAnimator = new StrikeThroughPainting(digitRuleText);

        lengthRuleAnimator.cutTextEdge(true);
        lengthRuleAnimator.color(getResources().getColor(R.color.error_text_reverse_color));
        lengthRuleAnimator.linePosition(0.7f);
        lengthRuleAnimator.totalTime(700L);

        specialRuleAnimator.cutTextEdge(true);
        specialRuleAnimator.color(getResources().getColor(R.color.error_text_reverse_color));
        specialRuleAnimator.linePosition(0.7f);
        specialRuleAnimator.totalTime(700L);

        uppercaseRuleAnimator.cutTextEdge(true);
        uppercaseRuleAnimator.color(getResources().getColor(R.color.error_text_reverse_color));
        uppercaseRuleAnimator.linePosition(0.7f);
        uppercaseRuleAnimator.totalTime(700L);

        lowercaseRuleAnimator.cutTextEdge(true);
        lowercaseRuleAnimator.color(getResources().getColor(R.color.error_text_reverse_color));
        lowercaseRuleAnimator.linePosition(0.7f);
        lowercaseRuleAnimator.totalTime(700L);

        digitRuleAnimator.cutTextEdge(true);
        digitRuleAnimator.color(getResources().getColor(R.color.error_text_reverse_color));
        digitRuleAnimator.linePosition(0.7f);
        digitRuleAnimator.totalTime(700L);

        // All rules start unmet, matching the unstruck rule texts from the layout.
        allRulesMet = false;
        digitValid = false;
        lowercaseValid = false;
        uppercaseValid = false;
        specialValid = false;
        lengthValid = false;

        // String.matches needs the whole string to match, so the surrounding .* makes each pattern
        // mean "at least one such character anywhere"; the special rule accepts only @, #, $ or !.
        specialPattern = ".*[@#$!].*";
        uppercasePattern = ".*[A-Z].*";
        lowercasePattern = ".*[a-z].*";
        digitPattern = ".*[0-9].*";
    }

    public final void setupListeners(){
        toolbar.setNavigationOnClickListener(new ForgotPasswordClickListener(this, 0));
        newPasswordField.addTextChangedListener(new ForgotPasswordTextWatcher(this,0));
        confirmPasswordField.addTextChangedListener(new ForgotPasswordTextWatcher(this,1));
        submitButton.setOnClickListener(new ForgotPasswordClickListener(this,1));
        resendOtpText.setOnClickListener(new ForgotPasswordClickListener(this,2));
    }
    /**
     * Static and driven entirely by the passed screen's fields. Example: "Abc@1234" trims to 8
     * characters and contains @, A, lowercase b and c, and digits, so all five rules pass and the
     * icon fades in. Deleting "@" gives "Abc1234", 7 characters with no special character, so the
     * length and special rules go back to black and unstruck and the icon fades out.
     */
    public static void updateRuleIndicators(ForgotPassword context,String pass) {
        // Length is measured after trimming, from 8 to 16 characters inclusive; a 17-character
        // password fails this rule.
        if(pass.trim().length()>=8 && pass.trim().length()<=16){
            if (!context.lengthValid) {
                context.lengthRuleText.setTextColor(Color.GRAY);
                context.lengthRuleAnimator.strikeThrough();
                // The shake plays only when a rule becomes met; a rule that stops being met
                // changes colour and loses its strike, with no shake.
                context.lengthRuleText.startAnimation(context.shakeAnimation);
                context.lengthValid = true;
            }
        }
        else{
            if (context.lengthValid) {
                context.lengthRuleText.setTextColor(Color.BLACK);
                context.lengthRuleAnimator.clearStrikeThrough();
                context.lengthValid = false;
            }
        }

        if(pass.trim().matches(context.specialPattern)){
            if(!context.specialValid) {
                context.specialRuleText.setTextColor(Color.GRAY);
                context.specialRuleAnimator.strikeThrough();
                context.specialRuleText.startAnimation(context.shakeAnimation);
                context.specialValid = true;
            }
        }
        else{
            if(context.specialValid) {
                context.specialRuleText.setTextColor(Color.BLACK);
                context.specialRuleAnimator.clearStrikeThrough();
                context.specialValid = false;
            }
        }

        if(pass.trim().matches(context.uppercasePattern)){
            if(!context.uppercaseValid) {
                context.uppercaseRuleText.setTextColor(Color.GRAY);
                context.uppercaseRuleAnimator.strikeThrough();
                context.uppercaseRuleText.startAnimation(context.shakeAnimation);

                context.uppercaseValid = true;
            }
        }
        else{
            if(context.uppercaseValid) {
                context.uppercaseRuleText.setTextColor(Color.BLACK);
                context.uppercaseRuleAnimator.clearStrikeThrough();
                context.uppercaseValid = false;
            }
        }

        if(pass.trim().matches(context.lowercasePattern)){
            if(!context.lowercaseValid) {
                context.lowercaseRuleText.setTextColor(Color.GRAY);
                context.lowercaseRuleAnimator.strikeThrough();
                context.lowercaseRuleText.startAnimation(context.shakeAnimation);
                context.lowercaseValid = true;
            }
        }
        else{
            if(context.lowercaseValid) {
                context.lowercaseRuleText.setTextColor(Color.BLACK);
                context.lowercaseRuleAnimator.clearStrikeThrough();
                context.lowercaseValid = false;
            }
        }

        if(pass.trim().matches(context.digitPattern)){
            if(!context.digitValid) {
                context.digitRuleText.setTextColor(Color.GRAY);
                context.digitRuleAnimator.strikeThrough();
                context.digitRuleText.startAnimation(context.shakeAnimation);
                context.digitValid = true;
            }
        }
        else{
            if(context.digitValid) {
                context.digitRuleText.setTextColor(Color.BLACK);
                context.digitRuleAnimator.clearStrikeThrough();
                context.digitValid = false;
            }
        }

        // The icon animates only on the transition between "not all met" and "all met", and the
        // reverse; repeated calls in the same state do nothing.
        if (context.lengthValid && context.specialValid && context.uppercaseValid && context.lowercaseValid && context.digitValid) {
            if (!context.allRulesMet) {
                context.rulesPassedIcon.startAnimation(context.fadeInAnimation);
                context.rulesPassedIcon.setVisibility(View.VISIBLE);
                context.allRulesMet = true;
            }
        }
        else if(context.allRulesMet) {
            context.rulesPassedIcon.startAnimation(context.fadeOutAnimation);
            context.rulesPassedIcon.setVisibility(View.INVISIBLE);
            context.allRulesMet = false;
        }
    }
    /**
     * Reads the CustomerInfo session and the token; the ACTIVITY value is read but not stored.
     */
    public final void readIntentExtras(){
        if(getIntent().hasExtra(CustomerInfo.class.getSimpleName())) {
            otpSession = (CustomerInfo) getIntent().getSerializableExtra(CustomerInfo.class.getSimpleName());
        }
        if(getIntent().hasExtra("TOKEN")){
            token = getIntent().getStringExtra("TOKEN");
        }
        if(getIntent().hasExtra("ACTIVITY")) {
            String origin = getIntent().getStringExtra("ACTIVITY");
        }

        // Example label: "Resend OTP (2 pending)"; after an OTP reply the label is rebuilt from
        // string resources instead.
        resendOtpText.setText("Resend OTP ("+String.valueOf(pendingOtpCount)+" pending)");
    }

    @Override
    public final void onBackPressed(){
        hideKeyboard();
        // Back asks for confirmation through a dialog tagged "ForgotPassword" rather than closing
        // the screen.
        showActionDialog(activity,getString(R.string.action_canel_sign_up),getString(R.string.destroy_session_info),"ForgotPassword");
    }

    @Override
    public final void handleResponse(JSONObject response){

        try{
            //handle  api_failed server failure response ---------------------------------------------
            if(response.has("action")) {
                // -1 is checked before the action, so it wins for every reply.
                if (response.getString("response_code").equalsIgnoreCase("-1")) {
                    showNetworkErrorDialog(activity, response.getString("response_message"));
                }else if(response.getString("action").equalsIgnoreCase("forgot_password_confirm_new")) {
                    if (response.getString("response_code").equalsIgnoreCase("1")) {
                        Intent intent = new Intent(activity, SuccessNoAuth.class);
                        intent.putExtra("RESPONSE_CODE",1);
                        intent.putExtra("RESPONSE_MESSAGE","Password changed successfully.");
                        intent.putExtra("PAGE_HEADER",getString(R.string.forgot_pasword_name));
                        startActivity(intent);
                        finish();
                    } else if (response.getString("response_code").equalsIgnoreCase("-2")) {
                        String message = response.getString("response_message");
                        showSnackbar(coordinatorLayout, message);
                    } else {
                        Intent intent = new Intent(activity, SuccessNoAuth.class);
                        intent.putExtra("RESPONSE_CODE",0);
                        intent.putExtra("RESPONSE_MESSAGE",response.getString("response_message"));
                        intent.putExtra("PAGE_HEADER",getString(R.string.forgot_pasword_name));
                        startActivity(intent);
                        finish();
                    }
                }

                else if (response.getString("action").toString().equalsIgnoreCase("otp")) {

                    // results is a string holding a JSON array; its first object supplies the
                    // message and a new token that replaces the stored one for later requests.
                    JSONArray results = new JSONArray(response.getString("results"));
                    String message = results.getJSONObject(0).getString("message");
                    token = results.getJSONObject(0).getString("token");
                    showSnackbar(coordinatorLayout, message);
                    // pendingOtpCount is only read here; at 0 or below the resend link is removed
                    // from the layout.
                    if (pendingOtpCount <= 0) {
                        resendOtpText.setVisibility(View.GONE);
                    } else {
                        resendOtpText.setText(getString(R.string.generate_otp_string) + "(" + String.valueOf(pendingOtpCount) + " " + getString(R.string.pening) + ")");
                    }
                }
                else if(response.getString("action").toString().equalsIgnoreCase("password_policy")){

                }
            }
        }
        catch (JSONException ex){
            // Only JSONException is caught here; other runtime exceptions are not caught by this
            // method.
            ex.printStackTrace();
        }

    }

}
