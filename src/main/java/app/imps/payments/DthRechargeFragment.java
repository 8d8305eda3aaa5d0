/*
 * Runs the DTH recharge screen. onCreateView binds the views and fills the static operatorSpinner
 * with AppConstants.transferAccountNumbers. It gives planSpinner RateTypeSelectedListener (code
 * 17) and a RowBaseAdapter over Recharge.mobileOperators, and sends submit clicks to
 * ScreenClickListener (code 7). submitRecharge posts the form through ApiRequest with this
 * fragment as the ResponseListener. For a getRechargeValidation reply, handleResponse builds a
 * ConfirmRequest for OtpAuthentication on success, or shows a result dialog for codes 0 and -1.
 * userProfile supplies the operator name and BBPS flag and must be set before a success reply.
 */
package app.imps.payments;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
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

import app.imps.adapters.RowBaseAdapter;
import app.imps.adapters.TextArrayAdapter;

import app.animation.AppUtils;

import app.imps.listeners.RateTypeSelectedListener;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import base.BaseActivity;
import app.listeners.DialogClickListener;
import app.listeners.DialogDismissListener;
import app.listeners.ScreenClickListener;

import network.ApiRequest;
import network.ResponseListener;

import models.AppConstants;
import models.ConfirmRequest;
import app.payload.DthOperator;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

public class DthRechargeFragment extends Fragment implements ResponseListener {

    public EditText amountField;
    public EditText numberField;
    public RowBaseAdapter planAdapter;
    public TextArrayAdapter operatorAdapter;
    public Button submitButton;
    public Spinner planSpinner;
    /**
     * Static, and reassigned by every bindViews call, so it always refers to the spinner from the
     * most recently created view.
     */
    public static Spinner operatorSpinner;
    public TextView infoText;
    /**
     * Starts empty and is copied unchanged into the ConfirmRequest.
     */
    public String customerId = "";
    /**
     * Nothing in this class assigns it; handleResponse reads its name and isBbps on success, so it
     * must be non-null by then.
     */
    public DthOperator userProfile;

    /**
     * Builds the request body in insertion order in a LinkedHashMap, with keys decrypted from
     * string resources. The account's MMID is looked up with BaseActivity.getMmidForAccount and
     * sent alongside the account. The reply comes back through handleResponse.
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
            // Fixed label; handleResponse reuses the same text as ConfirmRequest.operatorCode.
            params.put(ActivityProcess.decrypt(getResources().getString(2131820725)), "DTH Recharge");
            params.put(ActivityProcess.decrypt(getResources().getString(2131820635)), AppUtils.buildIdentifier());
            params.put(ActivityProcess.decrypt(getResources().getString(2131820636)), AppUtils.buildDeviceInfo(getActivity()));
            // The endpoint is a decrypted constant base with a decrypted string resource appended
            // to it.
            url = ActivityProcess.decrypt("D816CECA5694F6A576A15A0FAB356D1922BD0C56FA6332E2A018F2790470213D4F67707CD7B6B57A041B1DA5F518BDF8")
                    .concat(ActivityProcess.decrypt(getString(2131821592)));
        } catch (Exception e) {
        }
        new ApiRequest(getActivity(), url, "post", params, AppConstants.token, this).execute();
    }

    /**
     * Must run before any other method touches these fields, and the layout must contain each id.
     */
    public final void bindViews(View v) {
        planSpinner = v.findViewById(R.id.plan);
        operatorSpinner = v.findViewById(R.id.operator);
        amountField = v.findViewById(R.id.amount);
        numberField = v.findViewById(R.id.account);
        infoText = v.findViewById(R.id.info);
        submitButton = v.findViewById(R.id.confirm);
    }

    /**
     * Needs the fragment to be attached, because the inflater comes from getActivity(). The
     * adapter lists Recharge.mobileOperators, and the chosen adapter is also kept in planAdapter.
     */
    public final void setupSpinners() {
        Context context = getActivity();
        RowBaseAdapter adapter = new RowBaseAdapter(3);
        adapter.inflater = null;
        adapter.data = Recharge.mobileOperators;
        adapter.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        planAdapter = adapter;
        planSpinner.setAdapter(adapter);
        planAdapter.notifyDataSetChanged();
    }

    /**
     * flag is the server response_code: 0 and -1 build the same non-cancelable dialog with its
     * cancel button hidden, and other values show nothing. With flag 0 the confirm button goes to
     * DialogDismissListener with code 17; with flag -1 it goes to DialogClickListener with this
     * fragment, the activity and code 4.
     */
    public final void showResultDialog(AppCompatActivity activity, String message, int flag) {
        if (flag == 0) {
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

            // The listeners can only be attached after show(), because they need the dialog it
            // returns.
            final AlertDialog dialog = alert.show();

            cancelBtn.setOnClickListener(new DialogDismissListener(dialog, 16));
            confirmBtn.setOnClickListener(new DialogDismissListener(dialog, 17));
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

            cancelBtn.setOnClickListener(new DialogDismissListener(dialog, 18));
            confirmBtn.setOnClickListener(new DialogClickListener(this, dialog, activity, 4));
        }
    }


    @Override
    public final void handleResponse(JSONObject output) {
        try {
            // Logs every reply before the action filter, including replies this method then
            // ignores.
            Log.i("json", output + "");
            // Only getRechargeValidation replies are handled; a code of "1" is success. For "0" or
            // "-1" the same field is re-read with getInt, so "-1" becomes flag -1.
            if (output.has("action")
                    && output.getString("action").equalsIgnoreCase("getRechargeValidation")) {
                if (output.getString("response_code").equalsIgnoreCase("1")) {
                    // results is a JSON array string, and only its first element supplies
                    // requestId and reference.
                    JSONArray jsonArray = new JSONArray(output.getString("results").toString());
                    JSONObject object = new JSONObject(jsonArray.getJSONObject(0).toString());
                    ConfirmRequest confirmRequest = new ConfirmRequest();
                    confirmRequest.transactionId = object.getString("requestId").toString();
                    confirmRequest.reference = object.getString("reference").toString();
                    // Read from the fields when the reply arrives, so values edited during the
                    // request replace the ones sent.
                    confirmRequest.amount = amountField.getText().toString();
                    confirmRequest.rechargeNumber = numberField.getText().toString();
                    confirmRequest.operatorCode = "DTH Recharge";
                    // The account and its MMID both come from operatorSpinner, which holds
                    // AppConstants.transferAccountNumbers and not operators.
                    confirmRequest.accountNumber = operatorSpinner.getSelectedItem().toString();
                    confirmRequest.circle = BaseActivity.getMmidForAccount(operatorSpinner.getSelectedItem().toString());
                    confirmRequest.customerId = customerId;
                    confirmRequest.operatorName = userProfile.name;
                    confirmRequest.bbps = userProfile.isBbps;

                    Intent intent = new Intent(getActivity(), OtpAuthentication.class);
                    intent.putExtra("confirmRequest", confirmRequest);
                    // Marks the origin for OtpAuthentication with the simple class name
                    // "DthRechargeFragment".
                    intent.putExtra("activity", DthRechargeFragment.class.getSimpleName());
                    startActivity(intent);
                } else if (output.getString("response_code").equalsIgnoreCase("0")) {
                    showResultDialog((AppCompatActivity) getActivity(), output.getString("response_message"), output.getInt("response_code"));
                } else if (output.getString("response_code").equalsIgnoreCase("-1")) {
                    showResultDialog((AppCompatActivity) getActivity(), output.getString("response_message"), output.getInt("response_code"));
                }
            }
        } catch (Exception e) {
            // A missing key or a null userProfile lands here, and the reply is dropped after the
            // stack trace is printed.
            e.printStackTrace();
        }
    }

    /**
     * bindViews must run first because the following steps use its fields. An exception in any
     * step is printed, and the view is still returned in whatever state it reached.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View welcomeView = inflater.inflate(2131493002, container, false);
        try {
            bindViews(welcomeView);
            operatorAdapter = new TextArrayAdapter(getActivity(), AppConstants.transferAccountNumbers);
            operatorSpinner.setAdapter(operatorAdapter);
            operatorAdapter.notifyDataSetChanged();

            planSpinner.setOnItemSelectedListener(new RateTypeSelectedListener(17, this));
            submitButton.setOnClickListener(new ScreenClickListener(7, this));
            setupSpinners();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return welcomeView;
    }
}
