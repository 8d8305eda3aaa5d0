/*
 * Result screen for flows without a logged-in session: it plays a success or failure animation and
 * shows a message taken from the intent. onCreate finds the views and attaches the done button,
 * then calls setupContent, which needs messageView and animationView already assigned.
 */
package app.imps.activities;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import app.imps.R;
import base.BaseActivity;
import app.listeners.ScreenClickListener;

public class SuccessNoAuth extends BaseActivity {
    public SuccessNoAuth activity;
    public TextView messageView;
    public Button doneButton;
    public LottieAnimationView animationView;

    /**
     * Failure is the default; it becomes done.json only when a RESPONSE_CODE extra equal to 1 is
     * present, so a missing extra or the 0 that SetSecurityAnswersNoAuth sends plays failed.json.
     */
    public String animationFile = "images/failed.json";

    public String pageHeader = "";
    public int responseCode;

    public final void setupContent() {
        if (getIntent().hasExtra("RESPONSE_CODE")) {
            responseCode = getIntent().getIntExtra("RESPONSE_CODE", 0);
            if (responseCode == 1) {
                animationFile = "images/done.json";
            }
        }

        if (getIntent().hasExtra("RESPONSE_MESSAGE")) {
            String responseMessage = getIntent().getStringExtra("RESPONSE_MESSAGE");
            messageView.setText(responseMessage);
        }

        // When PAGE_HEADER is absent, pageHeader keeps its empty default.
        if (getIntent().hasExtra("PAGE_HEADER")) {
            pageHeader = getIntent().getStringExtra("PAGE_HEADER");
        }

        // The animation is set up last, after the file name has been chosen from the response
        // code.
        animationView.setImageAssetsFolder("images/");
        animationView.setAnimation(animationFile);
        animationView.loop(true);
        animationView.playAnimation();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success_no_auth);

        activity = this;

        try {
            messageView = (TextView) findViewById(R.id.textview_title);
            TextView actionTextView = (TextView) findViewById(R.id.textview_action);
            doneButton = (Button) findViewById(R.id.button_done);
            animationView = (LottieAnimationView) findViewById(R.id.animation_view_payment);

            doneButton.setOnClickListener(new ScreenClickListener(2, this));

            setupContent();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onBackPressed() {

    }
}
