/*
 * Shows and submits per-account limits for a chosen payment channel: maximum transaction count,
 * maximum amount per transaction and maximum amount per account. onCreate binds the views, fills
 * the account spinner from AppConstants.accountNumbers and the channel spinner from a fixed list,
 * then attaches listeners. handleResponse fills the three limit fields from a
 * "getChannelSettingsMobile" reply. On a successful "channelSettingsMobileInitiate" reply, it
 * packs two security questions, a reference and the entered limits into a SecurityQuestion and
 * opens AnswerSecurityQuestions.
 */
package app.imps.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.imps.R;

import app.imps.adapters.TextArrayAdapter;
import base.BaseActivity;
import app.listeners.ChannelSettingsClickListener;
import app.imps.listeners.RateTypeSelectedListener;
import models.AppConstants;
import models.SecurityQuestion;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TransactionChannelSettings extends BaseActivity {
    public TransactionChannelSettings activity;
    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;
    public Button submitButton;
    public EditText maxTxnCountField, maxAmountPerTxnField, maxAmountPerAccountField;
    public TextArrayAdapter typeAdapter, channelAdapter;
    public Spinner channelSpinner, typeSpinner;
    /**
     * Starts empty and is copied into SecurityQuestion.channelType. handleResponse only reads it.
     */
    public String selectedChannel = "";

    @Override
    public final void handleResponse(JSONObject obj) {
        Log.i("obj", "" + obj);
        try {
            if (obj.has("action")) {
                // A "-1" code shows the network error dialog before the action is looked at.
                if (obj.getString("response_code").equalsIgnoreCase("-1")) {
                    showNetworkErrorDialog(activity, obj.getString("response_message"));
                } else if (obj.getString("action").equalsIgnoreCase("getChannelSettingsMobile")) {
                    // Limits come from the first results element. The amounts go through
                    // getDouble, so a value of 5000 is shown as "5000.0", while the count stays an
                    // integer.
                    if (obj.getInt("response_code") == 1) {
                        JSONArray resultArray = obj.getJSONArray("results");
                        JSONObject result = resultArray.getJSONObject(0);
                        maxTxnCountField.setText(String.valueOf(result.getInt("maxTxnCountPerAccount")));
                        maxAmountPerTxnField.setText(String.valueOf(result.getDouble("maxAmountPerTxn")));
                        maxAmountPerAccountField.setText(String.valueOf(result.getDouble("maxAmountPerAccount")));
                    } else if (obj.getInt("response_code") == 0) {
                        // An error dialog is shown unless the message is exactly "Fail". The three
                        // fields are cleared in both cases, so stale limits from another channel
                        // are not left on screen.
                        if (!obj.getString("response_message").equals("Fail")) {
                            showResponseErrorDialog(activity, obj.getString("response_message"));
                        }
                        maxAmountPerTxnField.setText("");
                        maxTxnCountField.setText("");
                        maxAmountPerAccountField.setText("");
                    }
                } else if (obj.getString("action").equalsIgnoreCase("channelSettingsMobileInitiate")) {
                    if (obj.getString("response_code").equalsIgnoreCase("1")) {
                        // "customer" must hold at least two question objects, read by index 0 and
                        // 1. The first element of "results" becomes the reference.
                        JSONArray customerObj = new JSONArray(obj.getString("customer"));
                        JSONArray result = new JSONArray(obj.getString("results"));
                        SecurityQuestion sq = new SecurityQuestion();
                        sq.questionIdOne = customerObj.getJSONObject(0).getInt("id");
                        sq.question1 = customerObj.getJSONObject(0).getString("question");
                        sq.questionIdTwo = customerObj.getJSONObject(1).getInt("id");
                        sq.question2 = customerObj.getJSONObject(1).getString("question");
                        sq.reference = result.get(0).toString();
                        sq.accountNo = typeSpinner.getSelectedItem().toString();
                        sq.channelType = selectedChannel;
                        // The limits are parsed from the current field text. Empty or non-numeric
                        // text throws, the exception is caught below, and AnswerSecurityQuestions
                        // is not opened.
                        sq.maxTxnCountPerAccount = Integer.parseInt(maxTxnCountField.getText().toString());
                        sq.maxAmountPerAccount = Double.valueOf(maxAmountPerAccountField.getText().toString());
                        sq.maxAmountPerTxn = Double.valueOf(maxAmountPerTxnField.getText().toString());
                        Intent intent = new Intent(activity, AnswerSecurityQuestions.class)
                                .putExtra("quesObj", sq)
                                .putExtra("activity", "TRANSACTION_CHANNEL_SETTINGS");
                        startActivity(intent);
                    } else if (obj.getString("response_code").equalsIgnoreCase("0")) {
                        showResponseErrorDialog(activity, obj.getString("response_message"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the screen directly after hiding the keyboard, without calling super.
     */
    @Override
    public final void onBackPressed() {
        hideKeyboard();
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_channel_settings);
        activity = this;
        /*Toolbar*/
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        /*Intialize*/
        coordinatorLayout = findViewById(R.id.main_content);
        channelSpinner = findViewById(R.id.settings_channel);
        typeSpinner = findViewById(R.id.select_account);
        maxTxnCountField = findViewById(R.id.settings_max_count);
        maxAmountPerTxnField = findViewById(R.id.settings_amount_per_transaction);
        maxAmountPerAccountField = findViewById(R.id.settings_amount_per_account);
        submitButton = findViewById(R.id.settings_submit_button);

        // Populate spinner data
        typeAdapter = new TextArrayAdapter(activity, AppConstants.accountNumbers);
        typeSpinner.setAdapter(typeAdapter);
        typeAdapter.notifyDataSetChanged();

        // Populate spinner data
        ArrayList<String> channelList = new ArrayList<>();
        // The channel labels and their order are fixed here. Their positions are what the channel
        // spinner's item selections refer to.
        channelList.add("Atm/Issuer");
        channelList.add("POS/Ecommerce");
        channelList.add("IMPS");
        channelList.add("NEFT");
        channelList.add("UPI");
        channelAdapter = new TextArrayAdapter(activity, channelList);
        channelSpinner.setAdapter(channelAdapter);
        channelAdapter.notifyDataSetChanged();

        setListeners();
    }


    /**
     * One listener class handles both navigation and submit, told apart by the second argument (0
     * or 1).
     */
    private void setListeners() {
        toolbar.setNavigationOnClickListener(new ChannelSettingsClickListener(this, 0));
        channelSpinner.setOnItemSelectedListener(new RateTypeSelectedListener(11, this));
        submitButton.setOnClickListener(new ChannelSettingsClickListener(this, 1));
    }
}
