/*
 * Result screen that turns a SuccessModel from the intent into a success or failure animation, a
 * header and a message. populateViews looks up every view, then branches on the model's
 * activityName. Most branches pick done.json when responseCode is 1 and failed.json otherwise, set
 * that feature's header and show the server message. The ChequeStatus branch also chooses between
 * a not-found layout and up to three detail rows. When no name matches, the plain "activity" and
 * "message" extras pick a text-only result; onCreate then reads the first-login flag and attaches
 * the done button.
 */
package app.imps.activities;

import watchers.ActionClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import app.imps.R;
import base.BaseActivity;

import app.payload.SuccessModel;

public class Success extends BaseActivity {
    /**
     * Read from the "successModel" extra; populateViews uses its activityName, responseCode,
     * message and three detail strings.
     */
    public SuccessModel responseModel;
    public Success activity;
    /**
     * The row, details and not-found layouts are changed only by the ChequeStatus branch: three
     * detail rows inside detailsLayout, with notFoundLayout shown instead when there is nothing to
     * list.
     */
    public LinearLayout firstRowLayout, secondRowLayout, thirdRowLayout, detailsLayout, notFoundLayout;
    public TextView valueView1, valueView2, valueView3;
    public TextView titleView, actionTextView, detailTextView,statusView;
    public Button doneButton;
    public LottieAnimationView animationView;

    /**
     * From the "activity" extra; consulted only when the model's activityName matches none of the
     * named branches.
     */
    public String activityName;
    public String messageText;
    /**
     * String value of the "isFirstTimeChangeLogin" extra, null when that extra is absent.
     */
    public String firstTimeChangeLogin;


    /**
     * CLEAR_TOP finishes any activities above an existing AccountSettings and brings it forward;
     * finishing this screen too means back from AccountSettings does not return here.
     */
    public final void navigateToAccountSettings() {
        Intent intent = new Intent(activity, AccountSettings.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public final void populateViews() {
        firstRowLayout = (LinearLayout)findViewById(R.id.layout_first_row);
        secondRowLayout = (LinearLayout)findViewById(R.id.layout_second_row);
        thirdRowLayout = (LinearLayout)findViewById(R.id.layout_third_row);
        detailsLayout = (LinearLayout)findViewById(R.id.layout_details);
        notFoundLayout = (LinearLayout)findViewById(R.id.layout_not_found);

        valueView1 = (TextView)findViewById(R.id.textview_value_1);
        valueView2 = (TextView)findViewById(R.id.textview_value_2);
        valueView3 = (TextView)findViewById(R.id.textview_value_3);

        titleView = (TextView)findViewById(R.id.textview_title);
        actionTextView = (TextView)findViewById(R.id.textview_action);
        detailTextView = (TextView)findViewById(R.id.textview_details);
        statusView = (TextView)findViewById(R.id.textview_status);

        doneButton = (Button)findViewById(R.id.button_done);
        animationView = (LottieAnimationView)findViewById(R.id.animation_view_payment);
        // Animations are loaded by path under images/, and this folder is where the view looks for
        // their image assets.
        animationView.setImageAssetsFolder("images/");


        // With no extras at all, no animation is set and the layout keeps its defaults.
        if (getIntent().getExtras() != null) {
            activityName = getIntent().getStringExtra("activity");
            messageText = getIntent().getStringExtra("message");

            int responseCode = getIntent().getIntExtra("response_code", -2);

            // Without a "successModel" extra the model is null and the first activityName access
            // throws; onCreate catches that, so the first-login flag is then not read.
            SuccessModel infoModel = (SuccessModel)getIntent().getSerializableExtra("successModel");

            responseModel = infoModel;

            // Names from ChangePassword through ForgotTpin are matched case-sensitively; from
            // ChequeStatus on, case is ignored. Only this branch shows a fixed success string
            // instead of the server message when responseCode is 1.
            if (responseModel.activityName.equals("ChangePassword")) {
                if (responseModel.responseCode == 1) {
                    animationView.setAnimation("images/done.json");
                    animationView.loop(true);
                    animationView.playAnimation();
                    titleView.setText(getString(R.string.success_password_change));
                } else {
                    animationView.setAnimation("images/failed.json");
                    animationView.loop(true);
                    animationView.playAnimation();
                    titleView.setText(responseModel.message);
                }
                actionTextView.setText(getString(R.string.header_change_password));

            } else if(responseModel.activityName.equals("TransactionOnOff")) {
                if (responseModel.responseCode == 1) {
                    animationView.setAnimation("images/done.json");
                    animationView.loop(true);
                    animationView.playAnimation();

                } else {
                    animationView.setAnimation("images/failed.json");
                    animationView.loop(true);
                    animationView.playAnimation();

                }
                actionTextView.setText(getString(R.string.header_transaction_active));
                titleView.setText(responseModel.message);

            } else if(responseModel.activityName.equals("AtmTransactionOn")) {
                if (responseModel.responseCode == 1) {
                    animationView.setAnimation("images/done.json");
                    animationView.loop(true);
                    animationView.playAnimation();

                } else {
                    animationView.setAnimation("images/failed.json");
                    animationView.loop(true);
                    animationView.playAnimation();

                }
                actionTextView.setText(getString(R.string.header_atm_transaction_on));
                titleView.setText(responseModel.message);

            }
            else if(responseModel.activityName.equals("ChequeUpload")) {
                if (responseModel.responseCode == 1) {
                    animationView.setAnimation("images/done.json");
                    animationView.loop(true);
                    animationView.playAnimation();

                } else {
                    animationView.setAnimation("images/failed.json");
                    animationView.loop(true);
                    animationView.playAnimation();
                }
                actionTextView.setText(getString(R.string.header_cheque_upload));
                titleView.setText(responseModel.message);
            }
            else if(responseModel.activityName.equals("ChangeMpin")) {
                if (responseModel.responseCode == 1) {

                    animationView.setAnimation("images/done.json");
                    animationView.loop(true);
                    animationView.playAnimation();
                } else {
                    animationView.setAnimation("images/failed.json");
                    animationView.loop(true);
                    animationView.playAnimation();
                }
                actionTextView.setText(getString(R.string.header_change_mpin));
                titleView.setText(responseModel.message);
            }
            else if(responseModel.activityName.equals("ChangeTpin")) {
                if (responseModel.responseCode == 1) {
                    animationView.setAnimation("images/done.json");
                    animationView.loop(true);
                    animationView.playAnimation();

                } else {
                    animationView.setAnimation("images/failed.json");
                    animationView.loop(true);
                    animationView.playAnimation();
                }
                actionTextView.setText(getString(R.string.header_change_tpin));
                titleView.setText(responseModel.message);

            }
            else if(responseModel.activityName.equals("ForgotTpin")) {
                if (responseModel.responseCode == 1) {
                    animationView.setAnimation("images/done.json");
                    animationView.loop(true);
                    animationView.playAnimation();

                } else {
                    animationView.setAnimation("images/failed.json");
                    animationView.loop(true);
                    animationView.playAnimation();

                }
                actionTextView.setText(getString(R.string.header_forgot_tpin));
                titleView.setText(responseModel.message);
            }
            else if (responseModel.activityName.equalsIgnoreCase("ChequeStatus")) {
                actionTextView.setText(getString(R.string.header_cheque_status));
                if(responseModel.responseCode==1){
                    if(responseModel.message.equalsIgnoreCase("Cheque not found.")){
                        animationView.setAnimation("images/failed.json");
                        animationView.loop(true);
                        animationView.playAnimation();
                    }
                    else {
                        animationView.setAnimation("images/done.json");
                        animationView.loop(true);
                        animationView.playAnimation();
                    }

                    }
                    else{
                        animationView.setAnimation("images/failed.json");
                        animationView.loop(true);
                        animationView.playAnimation();
                    }

                    // The layout choice ignores responseCode: a not-found message shows
                    // notFoundLayout whatever the code.
                    if (responseModel.message.equalsIgnoreCase("Cheque not found.")) {
                        notFoundLayout.setVisibility(View.VISIBLE);
                        detailsLayout.setVisibility(View.GONE);
                        actionTextView.setText(getString(R.string.header_cheque_status));
                        titleView.setText(responseModel.message);
                    }
                else {

                    // Three empty details are handled the same way as a not-found message.
                    if (responseModel.detail1.equals("") && responseModel.detail2.equals("") && responseModel.detail3.equals(""))
                    {
                        notFoundLayout.setVisibility(View.VISIBLE);
                        detailsLayout.setVisibility(View.GONE);
                        actionTextView.setText(getString(R.string.header_cheque_status));
                        titleView.setText(responseModel.message);
                    }
                    else {
                        // Rows map to details out of numeric order: the first row shows detail3,
                        // the second detail1 and the third detail2, and each row hides when its
                        // own detail is empty. With detail1 "A", detail2 "" and detail3 "B", the
                        // third row hides, the first shows "B" and the second shows "A".
                        if(responseModel.detail2.equals(""))
                            thirdRowLayout.setVisibility(View.GONE);
                        if (responseModel.detail1.equals(""))
                            secondRowLayout.setVisibility(View.GONE);
                        if (responseModel.detail3.equals(""))
                            firstRowLayout.setVisibility(View.GONE);

                        notFoundLayout.setVisibility(View.GONE);
                        detailsLayout.setVisibility(View.VISIBLE);


                        // In the details layout the header and message go to detailTextView and
                        // statusView, not actionTextView and titleView.
                        detailTextView.setText(getString(R.string.header_cheque_status));
                        statusView.setText(responseModel.message);
                        valueView1.setText(responseModel.detail3);
                        valueView2.setText(responseModel.detail1);
                        valueView3.setText(responseModel.detail2);

                   }
                }

            }
            else if (responseModel.activityName.equalsIgnoreCase("ChequebookRequest")) {
                if (responseModel.responseCode == 1) {
                    animationView.setAnimation("images/done.json");
                    animationView.loop(true);
                    animationView.playAnimation();

                } else {
                    animationView.setAnimation("images/failed.json");
                    animationView.loop(true);
                    animationView.playAnimation();

                }
                actionTextView.setText(getString(R.string.header_chequebook_request));
                titleView.setText(responseModel.message);
            }
            else if (responseModel.activityName.equalsIgnoreCase("BankingServicesComplaintFeedback")) {
                if (responseModel.responseCode == 1) {
                    animationView.setAnimation("images/done.json");
                    animationView.loop(true);
                    animationView.playAnimation();
                } else {
                    animationView.setAnimation("images/failed.json");
                    animationView.loop(true);
                    animationView.playAnimation();

                }
                actionTextView.setText(getString(R.string.header_complaint_feedback));
                titleView.setText(responseModel.message);
            }
            else if (responseModel.activityName.equalsIgnoreCase("FingerAuthentication")) {
                if (responseModel.responseCode == 1) {
                    animationView.setAnimation("images/done.json");
                    animationView.loop(true);
                    animationView.playAnimation();

                } else {
                    animationView.setAnimation("images/failed.json");
                    animationView.loop(true);
                    animationView.playAnimation();

                }
                actionTextView.setText(getString(R.string.header_finger_authentication));
                titleView.setText(responseModel.message);
            }
            else if (responseModel.activityName.equalsIgnoreCase("SetSecurityAnswers")) {
                if (responseModel.responseCode == 1) {
                    animationView.setAnimation("images/done.json");
                    animationView.loop(true);
                    animationView.playAnimation();

                } else {
                    animationView.setAnimation("images/failed.json");
                    animationView.loop(true);
                    animationView.playAnimation();

                }
                actionTextView.setText(getString(R.string.header_security_questions));
                titleView.setText(responseModel.message);
            }
            else if (responseModel.activityName.equalsIgnoreCase("TransactionChannelSettings")) {
                if (responseModel.responseCode == 1) {
                    animationView.setAnimation("images/done.json");
                    animationView.loop(true);
                    animationView.playAnimation();

                } else {
                    animationView.setAnimation("images/failed.json");
                    animationView.loop(true);
                    animationView.playAnimation();

                }
                actionTextView.setText(getString(R.string.header_transaction_channel_allowed));
                titleView.setText(responseModel.message);
            }
            else if (responseModel.activityName.equalsIgnoreCase("EstatementSubscription")) {
                if (responseModel.responseCode == 1) {
                    animationView.setAnimation("images/done.json");
                    animationView.loop(true);
                    animationView.playAnimation();

                } else {
                    animationView.setAnimation("images/failed.json");
                    animationView.loop(true);
                    animationView.playAnimation();

                }
                actionTextView.setText(getString(R.string.header_estatement_subscription));
                titleView.setText(responseModel.message);
            }
            else if (activityName != null) {
                // Both names show the finger-authentication header: FingerAuthentication adds a
                // fixed error string, AnswerSecurityQuestions the "message" extra. Any other name
                // leaves header and title untouched.
                if (activityName.equals("FingerAuthentication")) {
                    actionTextView.setText(getString(R.string.header_finger_authentication));
                    titleView.setText(getString(R.string.err_finger_authentication));
                } else if (activityName.equals("AnswerSecurityQuestions")) {
                    actionTextView.setText(getString(R.string.header_finger_authentication));
                    titleView.setText(messageText);
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success);

        activity = this;



        // A failure while building the views or reading the model is only logged, and the screen
        // still opens.
        try {
            populateViews();

            if (getIntent().hasExtra("isFirstTimeChangeLogin")) {
                firstTimeChangeLogin = getIntent().getStringExtra("isFirstTimeChangeLogin");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set outside the try; doneButton is found at the start of populateViews, before the model
        // is touched, so it is assigned even when populateViews throws later.
        doneButton.setOnClickListener(new ActionClickListener(29, this));

    }

    /**
     * The empty override makes back presses do nothing, so this screen stays until something else
     * finishes it.
     */
    @Override
    public final void onBackPressed() {

    }
}
