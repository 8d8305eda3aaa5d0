/*
 * Drives a cheque upload form. onCreate binds the account spinner, date field, amount and cheque
 * detail fields through initViews, fills the spinner from AppConstants.accountNumbers and calls
 * setListeners. requestChequeStatus sends a get request built from the selected account and the
 * text of amountInput. handleResponse shows the returned MICR, account and transaction code when
 * the cheque status is U. Replies to upload_cheque_details, and code 0 of the status lookup, call
 * clearFields and then open the Success screen through openSuccess.
 */
package app.imps.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.imps.ActivityProcess;
import app.imps.R;

import java.util.Calendar;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.imps.adapters.TextArrayAdapter;
import base.BaseActivity;
import app.listeners.ChequeUploadClickListener;
import app.listeners.DatePickerListener;
import app.listeners.NavigationClickListener;

import network.ApiRequest;

import models.AppConstants;
import app.payload.SuccessModel;

public class ChequeUpload extends BaseActivity {

    public ChequeUpload activity;

    public Toolbar toolbar;

    public CoordinatorLayout rootLayout;

    public Spinner accountSpinner;

    public TextArrayAdapter accountAdapter;

    public EditText dateInput, accountNumberInput, transactionCodeInput, bankNameInput, micrInput, amountInput, chequeNumberInput;

    public TextView uploadLabel;

    public LinearLayout detailsLayout;

    public Button uploadButton;

    /**
     * Calendar for the date field, holding the current date and time from when the activity object
     * is built.
     */
    public final Calendar calendar = Calendar.getInstance();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cheque_upload);

        activity = this;

        try {

            initViews();

            accountAdapter = new TextArrayAdapter(activity, AppConstants.accountNumbers);
            accountSpinner.setAdapter(accountAdapter);
            accountAdapter.notifyDataSetChanged();

            setListeners();
        }
        catch (Exception ignored) {
        }

    }

    /**
     * This method is static and takes the activity explicitly. It reads the spinner selection; if
     * that throws, for example when no accounts are listed, url stays empty and the request below
     * is still sent.
     */
    public static void requestChequeStatus(ChequeUpload upload) {
        // Insertion order is kept: account first, then cheque number.
        LinkedHashMap<String, String> postValues = new LinkedHashMap<>();
        String url = "";
        try {
            postValues.put(ActivityProcess.decode(upload.getResources().getString(R.string.account)),
                    upload.accountSpinner.getSelectedItem().toString());
            postValues.put(ActivityProcess.decode(upload.getResources().getString(R.string.cheque_no)), upload.amountInput.getText().toString());
            url = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3")
                    .concat(ActivityProcess.decode(upload.getString(R.string.get_cheque_status)));
        }
        catch (Exception ignored) {
        }
        // Passes upload.activity, which onCreate set to the same object, as the context, and
        // upload itself as the last argument.
        new ApiRequest(upload.activity, url, "get", postValues, AppConstants.token, upload).execute();
    }

    public final void initViews() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        rootLayout = (CoordinatorLayout) findViewById(R.id.rc);


        uploadButton = (Button) findViewById(R.id.upload_button);

        ImageView chequeImage = (ImageView) findViewById(R.id.cheque_image);

        dateInput = (EditText) findViewById(R.id.cheque_date);

        accountSpinner = (Spinner) findViewById(R.id.account_number);

        amountInput = (EditText) findViewById(R.id.amount);

        uploadLabel = (TextView) findViewById(R.id.upload_label);

        detailsLayout = (LinearLayout) findViewById(R.id.details_layout);

        accountNumberInput = (EditText) findViewById(R.id.cheque_account);

        transactionCodeInput = (EditText) findViewById(R.id.transaction_code);

        bankNameInput = (EditText) findViewById(R.id.bank_name);

        micrInput = (EditText) findViewById(R.id.micr_number);

        chequeNumberInput = (EditText) findViewById(R.id.cheque_number);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }


    public final void setListeners() {

        toolbar.setNavigationOnClickListener(new ChequeUploadClickListener(this, 0));
        // The three ChequeUploadClickListener instances differ only by index: 0 for the toolbar, 1
        // for the upload label and 2 for the upload button.
        uploadLabel.setOnClickListener(new ChequeUploadClickListener(this, 1));

        // The date field opens through a NavigationClickListener that carries this
        // DatePickerListener. This one is created with index 1, while ChequeHistory passes 0 to
        // the same class.
        DatePickerListener datePickerListener = new DatePickerListener(this, 1);

        dateInput.setOnClickListener(new NavigationClickListener(this, 0, datePickerListener));


        uploadButton.setOnClickListener(new ChequeUploadClickListener(this, 2));
    }


    @Override
    public final void onBackPressed() {
        showActionDialog(activity, getString(R.string.confirm), getString(R.string.exit_activity_conf), "ChequeUpload");
    }

    @Override
    public final void handleResponse(JSONObject response) {

        // One model is built per response. activityName is set only inside the two known action
        // branches.
        SuccessModel successModel = new SuccessModel(0);
        try {

            if (response.has("action")) {
                // Code -1 is checked before the action, so it shows the network error dialog for
                // any action.
                if (response.getString("response_code").equalsIgnoreCase("-1")) {
                    showNetworkErrorDialog(activity, response.getString("response_message"));
                } else if (response.getString("action").equalsIgnoreCase("getChequeStatus")) {

                    successModel.activityName = "ChequeUpload";

                    if (response.getString("response_code").equalsIgnoreCase("1")) {
                        successModel.message = response.getString("response_message");
                        successModel.responseCode = response.getInt("response_code");
                        JSONArray json = new JSONArray(response.getString("results"));
                        // Only the first result is read. It is copied into a fresh JSONObject
                        // through its text form before its fields are taken.
                        JSONObject userObj = new JSONObject(json.getJSONObject(0).toString());

                        // Status U reveals the details layout and fills three fields from the
                        // result. micr, shortAcctNo and transactionCode must all be present, or
                        // the exception stops part way with the layout already shown.
                        if (userObj.getString("chequeStatus").equals("U")) {
                            detailsLayout.setVisibility(View.VISIBLE);

                            micrInput.setText(userObj.getString("micr"));
                            accountNumberInput.setText(userObj.getString("shortAcctNo"));
                            transactionCodeInput.setText(userObj.getString("transactionCode"));
                        } else {
                            // For any other status, the snackbar text is read from the result
                            // object itself, so if response_message is missing there, it throws
                            // and no snackbar appears.
                            BaseActivity.showSnackbar(rootLayout, userObj.getString("response_message"));
                        }
                    } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                        // Code 0 of the status lookup ends the flow: the fields are cleared and
                        // Success opens with the server message.
                        successModel.message = response.getString("response_message");
                        successModel.responseCode = response.getInt("response_code");
                        clearFields();
                        openSuccess(successModel);
                    } else if (response.getString("response_code").equalsIgnoreCase("-2")) {
                        String message = response.getString("response_message");
                        BaseActivity.showSnackbar(rootLayout, message);
                    }
                } else if (response.getString("action").equalsIgnoreCase("upload_cheque_details")) {

                    successModel.activityName = "ChequeUpload";

                    // Codes 1 and 0 take the same path and differ only in the code stored in the
                    // model. Any other code only shows a snackbar.
                    if (response.getString("response_code").equalsIgnoreCase("1")) {
                        successModel.responseCode = response.getInt("response_code");
                        successModel.message = response.getString("response_message");
                        clearFields();
                        openSuccess(successModel);
                    } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                        successModel.responseCode = response.getInt("response_code");
                        successModel.message = response.getString("response_message");
                        clearFields();
                        openSuccess(successModel);
                    } else if (response.getString("response_code").equalsIgnoreCase("-2")) {
                        String message = response.getString("response_message");
                        BaseActivity.showSnackbar(rootLayout, message);
                    } else {
                        String message = response.getString("response_message");
                        BaseActivity.showSnackbar(rootLayout, message);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * CLEAR_TOP closes any activities above an existing Success in the task before it is shown.
     * The model travels as the successModel extra.
     */
    public final void openSuccess(SuccessModel successModel) {
        Intent i = new Intent(activity, Success.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("successModel", successModel);
        startActivity(i);
    }

    /**
     * Resets only the bank name, date and cheque number. The account, MICR, transaction code and
     * amount fields keep their values, and the details layout stays as it was.
     */
    public final void clearFields() {
        bankNameInput.setText("");
        dateInput.setText("");
        chequeNumberInput.setText("");

    }

}
