/*
 * Shows one transaction passed in by intent so its remark and head can be edited, and turns server
 * replies into dialogs or head suggestions. onCreate fills the views from the TransactionDetails
 * extra, attaches UpdateRemarkClickListener to the toolbar and save button, and puts a
 * MultiTextWatcher on the head field. handleResponse receives each server reply and either loads
 * the head list into the field's dropdown adapter or reports the outcome in a dialog. Until a
 * customerHead reply has arrived, the head field has no suggestion adapter.
 */
package app.imps.activities;

import watchers.MultiTextWatcher;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.imps.adapters.TextArrayAdapter;
import app.imps.R;
import base.BaseActivity;
import app.listeners.UpdateRemarkClickListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import data.TransactionDetails;

public class UpdateRemark extends BaseActivity {
    public UpdateRemark activity;
    public Toolbar toolbar;
    public CoordinatorLayout rootLayout;
    public TextView nameView, dateView, branchView;
    public AppCompatAutoCompleteTextView suggestField;
    public EditText remarkField;
    public Button saveButton;
    public ArrayList suggestions;
    public TextArrayAdapter suggestionAdapter;
    public TransactionDetails remarkData;
    public String pendingText = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_remark);

        activity = this;
        rootLayout = (CoordinatorLayout) findViewById(R.id.activity_main);
        toolbar = (Toolbar) findViewById(R.id.toolbarHeader);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        nameView = (TextView) findViewById(R.id.transArrayAmount);
        dateView = (TextView) findViewById(R.id.list_title);
        branchView = (TextView) findViewById(R.id.account_status);
        suggestField = (AppCompatAutoCompleteTextView) findViewById(R.id.transaction_head);
        remarkField = (EditText) findViewById(R.id.remark);
        saveButton = (Button) findViewById(R.id.activate_button);

        // The launching intent must carry a TransactionDetails under "obj"; without it this is
        // null, and the setText calls below throw and end onCreate.
        remarkData = (TransactionDetails) getIntent().getSerializableExtra("obj");

        nameView.setText(remarkData.name);
        branchView.setText(remarkData.branch);
        dateView.setText(remarkData.date);
        remarkField.setText(remarkData.remarks);
        suggestField.setText(remarkData.headText);

        toolbar.setNavigationOnClickListener(new UpdateRemarkClickListener(this, 0));
        saveButton.setOnClickListener(new UpdateRemarkClickListener(this, 1));

        // The head field is the only view given a text watcher here; its suggestion adapter is
        // installed later, by handleResponse.
        suggestField.addTextChangedListener(new MultiTextWatcher(13, this));

    }

    @Override
    public final void handleResponse(JSONObject response) {

        // Replies without an "action" key are ignored. response_code "-1" is checked before "1"
        // and "0", and any other code leaves the screen unchanged.
        try {
            if (response.has("action")) {
                if (response.getString("response_code").equalsIgnoreCase("-1")) {
                    showNetworkErrorDialog(activity, response.getString("response_message"));
                } else if (response.getString("response_code").equalsIgnoreCase("1")) {
                    if (response.getString("action").equalsIgnoreCase("customerHead")) {
                        suggestions = new ArrayList();
                        // getString turns the value into text, so the results parse whether the
                        // server sent a JSON array or a string holding one.
                        JSONArray headList = new JSONArray(response.getString("results"));
                        for (int i = 0; i < headList.length(); i++) {
                            // Indexes run from 0 to length-1, so add(i, ...) appends each head in
                            // server order; an empty array gives an empty adapter.
                            suggestions.add(i, headList.getString(i).toString());
                        }
                        suggestionAdapter = new TextArrayAdapter(activity, suggestions);
                        // A threshold of 1 makes the dropdown open after the first typed
                        // character.
                        suggestField.setThreshold(1);
                        suggestField.setAdapter(suggestionAdapter);
                        suggestionAdapter.notifyDataSetChanged();
                    } else {
                        // Any successful reply whose action is not customerHead is treated as a
                        // successful remark save.
                        showSecurityAnswersDialog(activity, getString(R.string.update_remark_success));
                    }

                } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                    showSecurityAnswersDialog(activity, response.getString("response_message"));
                }
            }
        } catch (Exception e) {
            // Missing keys or malformed JSON end up here and are only logged, so the user sees no
            // dialog.
            e.printStackTrace();
        }
    }
}
