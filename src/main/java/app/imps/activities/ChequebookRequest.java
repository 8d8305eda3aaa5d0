/*
 * Handles a chequebook request screen. onCreate binds the toolbar, two spinners and the submit
 * button, fills the request type spinner from AppConstants.requestTypeList and attaches listeners,
 * including a RateTypeSelectedListener for request type selection. handleResponse fills the size
 * spinner when a getChequeBookSize reply arrives. For a cheque_book_request reply, it opens
 * Success with the server message.
 */
package app.imps.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.imps.R;

import app.imps.adapters.TextArrayAdapter;
import app.imps.listeners.RateTypeSelectedListener;
import base.BaseActivity;
import app.listeners.ChequebookRequestClickListener;

import models.AppConstants;
import app.payload.SuccessModel;

public class ChequebookRequest extends BaseActivity {

    public ChequebookRequest activity;

    public Toolbar toolbar;
    public Button submitButton;

    public Spinner requestTypeSpinner;
    public Spinner chequeBookSizeSpinner;

    /**
     * Null until a getChequeBookSize reply with code 1 arrives. Each such reply replaces it with a
     * new list.
     */
    public ArrayList chequeBookSizes;

    public TextArrayAdapter chequeBookSizeAdapter, requestTypeAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cheque_book_request);

        activity = this;

        // There is no try block in this onCreate, so a missing view or action bar throws out of
        // it.
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        requestTypeSpinner = (Spinner) findViewById(R.id.cheque_spinner);
        chequeBookSizeSpinner = (Spinner) findViewById(R.id.cheque_book_size_spinner);

        submitButton = (Button) findViewById(R.id.submit_button);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        requestTypeAdapter = new TextArrayAdapter(activity, AppConstants.requestTypeList);
        requestTypeSpinner.setAdapter(requestTypeAdapter);
        requestTypeAdapter.notifyDataSetChanged();


        toolbar.setNavigationOnClickListener(new ChequebookRequestClickListener(this, 0));
        submitButton.setOnClickListener(new ChequebookRequestClickListener(this, 1));

        // The listener is attached after the adapter is set, so the spinner's initial selection
        // may reach it once the spinner is laid out.
        requestTypeSpinner.setOnItemSelectedListener(new RateTypeSelectedListener(5, this));
    }

    @Override
    public final void handleResponse(JSONObject response) {
        // Logs the whole response, including any message and results, before it is parsed.
        Log.d("ChequeBook Request", response.toString());
        SuccessModel successModel = new SuccessModel(0);
        try {
            if (response.has("action")) {
                // Code -1 is checked before the action name, so any action with that code shows
                // the network error dialog.
                if (response.getString("response_code").equalsIgnoreCase("-1")) {
                    showNetworkErrorDialog(activity, response.getString("response_message"));
                } else if (response.getString("action").equalsIgnoreCase("cheque_book_request")) {
                    successModel.activityName = "ChequebookRequest";
                    // Codes 1 and 0 both open Success with the server message, and only the stored
                    // code differs. Other codes are ignored.
                    if (response.getString("response_code").equalsIgnoreCase("1")) {
                        successModel.message = response.getString("response_message");
                        successModel.responseCode = response.getInt("response_code");
                        Intent i = new Intent(activity, Success.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.putExtra("successModel", successModel);
                        startActivity(i);
                    } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                        successModel.message = response.getString("response_message");
                        successModel.responseCode = response.getInt("response_code");
                        Intent i = new Intent(activity, Success.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.putExtra("successModel", successModel);
                        startActivity(i);
                    }
                }
                else if (response.getString("action").equalsIgnoreCase("getChequeBookSize")) {
                    if (response.getString("response_code").equalsIgnoreCase("1")) {

                        chequeBookSizes = new ArrayList();
                        // Each result entry becomes a spinner label through toString. For example,
                        // a results value of [25, 50] gives the labels 25 and 50.
                        JSONArray json = new JSONArray(response.getString("results"));
                        for (int i = 0; i < json.length(); i++) {
                            chequeBookSizes.add(json.get(i).toString());
                        }

                        // Only a code 1 reply rebuilds the size spinner. Other codes leave its
                        // previous adapter, or none, in place.
                        chequeBookSizeAdapter = new TextArrayAdapter(activity, chequeBookSizes);
                        chequeBookSizeSpinner.setAdapter(chequeBookSizeAdapter);
                        chequeBookSizeAdapter.notifyDataSetChanged();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
