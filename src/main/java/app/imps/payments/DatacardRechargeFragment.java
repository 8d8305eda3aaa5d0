/*
 * Runs the datacard recharge screen. onCreateView binds the views and fills operatorSpinner with
 * AppConstants.transferAccountNumbers, so that spinner lists source accounts rather than
 * operators. It also wires RechargeClickListener to the contact label (action 0) and the submit
 * button (action 1), and RateTypeSelectedListener (code 18) to planSpinner. submitRecharge posts
 * the form through ApiRequest with this fragment as the ResponseListener. For a
 * getRechargeValidation reply, handleResponse either forwards a ConfirmRequest to
 * OtpAuthentication or shows a result dialog. onActivityResult receives the contact picked under
 * request code 1000 and fills numberField. rechargeInfo is read both here and by
 * RechargeClickListener, so it must be set before the user submits.
 */
package app.imps.payments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AlertDialog;

import app.imps.ActivityProcess;
import app.imps.R;
import app.imps.activities.OtpAuthentication;
import app.imps.activities.Recharge;

import app.imps.adapters.TextArrayAdapter;

import app.animation.AppUtils;

import app.imps.listeners.RateTypeSelectedListener;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import base.BaseActivity;
import app.listeners.DialogClickListener;
import app.listeners.DialogDismissListener;

import network.ApiRequest;
import network.ResponseListener;

import models.AppConstants;
import models.ConfirmRequest;
import app.payload.MobileOperator;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

public class DatacardRechargeFragment extends Fragment implements ResponseListener {

    /**
     * Request code that onActivityResult matches against. RechargeClickListener passes the literal
     * 1000 rather than this constant, so the two values must stay equal.
     */
    private static final int NUMBER_PICK_CODE = 1000;

    public EditText amountField;
    public EditText numberField;
    public TextArrayAdapter operatorAdapter;
    /**
     * Static so that RechargeClickListener can read the selection through the class. Each
     * bindViews call overwrites it with the spinner from the latest inflated view.
     */
    public static Spinner operatorSpinner;
    public static Spinner planSpinner;
    public Button submitButton;
    public TextView infoText;
    public TextView contactLabel;
    /**
     * Supplies the name, isBbps flag and ref1 field name, rule and message. Nothing in this class
     * assigns it, so it must be non-null before a submit click or a success reply, or those paths
     * fail with a null dereference.
     */
    public MobileOperator rechargeInfo;

    /**
     * Starts empty and is copied unchanged into the ConfirmRequest built on success.
     */
    public String customerId = "";

    /**
     * Builds the request body in a LinkedHashMap, which keeps its keys in insertion order. Each
     * key is a string resource passed through ActivityProcess.decrypt. Besides the account itself,
     * the account's MMID is looked up with BaseActivity.getMmidForAccount and sent as well. The
     * reply arrives later in handleResponse.
     */
    public final void submitRecharge(String amount, String account, String operatorCode, String customerNumber) {

        String url = "";
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

        try {
            params.put(ActivityProcess.decrypt(getResources().getString(2131820630)), AppConstants.token);
            params.put(ActivityProcess.decrypt(getResources().getString(2131820672)), operatorCode);
            params.put(ActivityProcess.decrypt(getResources().getString(2131820609)), customerNumber);
            params.put(ActivityProcess.decrypt(getResources().getString(2131820711)), amount);
            params.put(ActivityProcess.decrypt(getResources().getString(2131820730)), AppConstants.appName);
            params.put(ActivityProcess.decrypt(getResources().getString(2131820566)), "S");
            params.put(ActivityProcess.decrypt(getResources().getString(2131820731)), AppConstants.registeredMobile);
            String toMmid = BaseActivity.getMmidForAccount(account);
            params.put(ActivityProcess.decrypt(getResources().getString(2131820729)), toMmid);
            params.put(ActivityProcess.decrypt(getResources().getString(2131820565)), account);
            // Fixed transaction label; handleResponse puts the same text into
            // ConfirmRequest.operatorCode.
            params.put(ActivityProcess.decrypt(getResources().getString(2131820725)), "Datacard Recharge");
            params.put(ActivityProcess.decrypt(getResources().getString(2131820635)), AppUtils.buildIdentifier());
            params.put(ActivityProcess.decrypt(getResources().getString(2131820636)), AppUtils.buildDeviceInfo(getActivity()));
            // The endpoint is a decrypted constant base with a decrypted string resource appended
            // to it.
            url = ActivityProcess.decrypt("D816CECA5694F6A576A15A0FAB356D1922BD0C56FA6332E2A018F2790470213D4F67707CD7B6B57A041B1DA5F518BDF8")
                    .concat(ActivityProcess.decrypt(getString(2131821592)));
        } catch (Exception e) {
        }
        // Runs asynchronously with this fragment as the listener, so any result is delivered to
        // handleResponse.
        new ApiRequest(getActivity(), url, "post", params, AppConstants.token, this).execute();
    }

    /**
     * Must run before any other method touches these fields, and the layout must contain every id
     * looked up here.
     */
    public final void bindViews(View v) {
        submitButton = v.findViewById(R.id.confirm);
        planSpinner = v.findViewById(R.id.plan);
        operatorSpinner = v.findViewById(R.id.operator);
        amountField = v.findViewById(R.id.amount);
        numberField = v.findViewById(2131296522);
        contactLabel = v.findViewById(R.id.getContact);
        infoText = v.findViewById(R.id.info);
    }

    /**
     * flag is the server response_code: 0 and -1 each build a dialog, and any other value shows
     * nothing. Both dialogs are non-cancelable with the cancel button hidden. They differ only in
     * the confirm action: flag 0 gives it to DialogDismissListener with code 21, while flag -1
     * gives it to DialogClickListener with this fragment, the activity and code 5.
     */
    public final void showResultDialog(AppCompatActivity activity, String message, int flag) {
        if (flag == 0) {
            LayoutInflater factory = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = factory.inflate(2131492932, null);
            Button cancelBtn = view.findViewById(R.id.cancel);
            Button confirmBtn = view.findViewById(R.id.confirm);
            confirmBtn.setText(getString(2131821407));
            // INVISIBLE keeps the button's space in the layout, but only confirm can be tapped.
            cancelBtn.setVisibility(View.INVISIBLE);

            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setTitle(activity.getString(2131820827));
            alert.setMessage(message);

            alert.setView(view);
            alert.setCancelable(false);

            // The listeners are attached after show() because they need the AlertDialog instance
            // it returns.
            final AlertDialog dialog = alert.show();

            cancelBtn.setOnClickListener(new DialogDismissListener(dialog, 20));
            confirmBtn.setOnClickListener(new DialogDismissListener(dialog, 21));
        } else if (flag == -1) {
            LayoutInflater factory = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = factory.inflate(2131492932, null);
            Button cancelBtn = view.findViewById(R.id.cancel);
            Button confirmBtn = view.findViewById(R.id.confirm);
            confirmBtn.setText(getString(2131821407));
            cancelBtn.setVisibility(View.INVISIBLE);
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setTitle(activity.getString(2131820827));
            alert.setMessage(message);

            alert.setView(view);
            alert.setCancelable(false);
            final AlertDialog dialog = alert.show();

            cancelBtn.setOnClickListener(new DialogDismissListener(dialog, 22));
            confirmBtn.setOnClickListener(new DialogClickListener(this, dialog, activity, 5));
        }
    }


    /**
     * Only replies whose action is getRechargeValidation are handled; all others are ignored.
     * response_code is compared as a string, then re-read with getInt to pick the dialog; for
     * example "-1" becomes flag -1, which selects the DialogClickListener branch.
     */
    @Override
    public final void handleResponse(JSONObject output) {
        try {
            if (output.has("action")
                    && output.getString("action").equalsIgnoreCase("getRechargeValidation")) {
                if (output.getString("response_code").equalsIgnoreCase("1")) {
                    // results holds a JSON array string; only its first element is read, for
                    // requestId and reference.
                    JSONArray jsonArray = new JSONArray(output.getString("results").toString());
                    JSONObject object = new JSONObject(jsonArray.getJSONObject(0).toString());
                    ConfirmRequest confirmRequest = new ConfirmRequest();
                    confirmRequest.transactionId = object.getString("requestId").toString();
                    confirmRequest.reference = object.getString("reference").toString();
                    // Amount and number are read from the fields when the reply arrives, not taken
                    // from what was sent, so edits made while the request was running end up in
                    // the ConfirmRequest.
                    confirmRequest.amount = amountField.getText().toString();
                    confirmRequest.rechargeNumber = numberField.getText().toString();
                    confirmRequest.operatorCode = "Datacard Recharge";
                    confirmRequest.customerId = customerId;
                    // operatorSpinner's selection is an account number, and circle receives that
                    // account's MMID.
                    confirmRequest.accountNumber = operatorSpinner.getSelectedItem().toString();
                    confirmRequest.circle = BaseActivity.getMmidForAccount(operatorSpinner.getSelectedItem().toString());
                    confirmRequest.operatorName = rechargeInfo.name;
                    confirmRequest.bbps = rechargeInfo.isBbps;

                    Intent intent = new Intent(getActivity(), OtpAuthentication.class);
                    intent.putExtra("confirmRequest", confirmRequest);
                    // Tells OtpAuthentication which screen started it, using the simple class name
                    // "DatacardRechargeFragment".
                    intent.putExtra("activity", DatacardRechargeFragment.class.getSimpleName());
                    startActivity(intent);
                } else if (output.getString("response_code").equalsIgnoreCase("0")) {
                    showResultDialog((AppCompatActivity) getActivity(), output.getString("response_message"), output.getInt("response_code"));
                } else if (output.getString("response_code").equalsIgnoreCase("-1")) {
                    showResultDialog((AppCompatActivity) getActivity(), output.getString("response_message"), output.getInt("response_code"));
                }
            }
        } catch (Exception e) {
            // A missing key, a non-numeric code or a null rechargeInfo ends up here; the reply is
            // then dropped after the stack trace is printed.
            e.printStackTrace();
        }
    }

    /**
     * Acts only on request code 1000 with RESULT_OK. It reads the picked contact's _ID and
     * HAS_PHONE_NUMBER, then loads that contact's phone rows. If the contact has no number, it
     * clears numberField and shows a snackbar on the host's coordinatorLayout, so the host must be
     * a Recharge activity.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == NUMBER_PICK_CODE && resultCode == Activity.RESULT_OK) {
            Uri uri = intent.getData();
            Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
            if (cursor.moveToFirst()) {
                int idx = cursor.getColumnIndex(ContactsContract.Contacts._ID);
                String id = cursor.getString(idx);
                int hasPhone = cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
                // The HAS_PHONE_NUMBER column is read as text and parsed, so "1" means at least
                // one number exists.
                if (Integer.valueOf(cursor.getString(hasPhone)) == 1) {
                    // The contact id is bound to the ? placeholder in the selection rather than
                    // concatenated into it.
                    Cursor phones = getActivity().getContentResolver().query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            "contact_id = ?",
                            new String[]{id},
                            null);
                    // Each row overwrites the field, so for a contact with two numbers the
                    // normalized second number is the one left showing.
                    while (phones.moveToNext()) {
                        String number = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        numberField.setText(AppUtils.normalizePhoneNumber(number));
                    }
                    phones.close();
                } else {
                    numberField.setText("");
                    BaseActivity.showSnackbar(((Recharge) getActivity()).coordinatorLayout, getActivity().getString(2131821396));
                }
            }
            // The outer cursor is closed whether or not a row was found.
            cursor.close();
        }
    }

    /**
     * bindViews must come first because the adapter and listener setup below use the bound fields.
     * If any step throws, the stack trace is printed and the partly wired view is still returned.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View welcomeView = inflater.inflate(2131493001, container, false);
        try {
            bindViews(welcomeView);
            operatorAdapter = new TextArrayAdapter(getActivity(), AppConstants.transferAccountNumbers);
            operatorSpinner.setAdapter(operatorAdapter);
            operatorAdapter.notifyDataSetChanged();
            contactLabel.setOnClickListener(new RechargeClickListener(this, 0));
            planSpinner.setOnItemSelectedListener(new RateTypeSelectedListener(18, this));
            submitButton.setOnClickListener(new RechargeClickListener(this, 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return welcomeView;
    }
}
