/*
 * Click handler for BillsInstaPay: mode 0 goes back, and any other mode validates the visible
 * reference fields and then posts a bill fetch request. Which of the three input rows are visible
 * decides both the checks and the values stored in selectedCategory, selectedOperator and
 * billNumber on the activity. Rows not in use get "NA". Validation patterns and messages come from
 * activity.selectedFields, and the request body keys are decoded from string resources.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

import base.BaseActivity;

import app.animation.AppUtils;
import app.imps.ActivityProcess;
import app.imps.R;
import app.imps.activities.BillsInstaPay;
import models.AppConstants;
import network.ApiRequest;
import utils.EditTextUtils;

import java.util.LinkedHashMap;

public final class BillsPayClickListener implements View.OnClickListener {
    public final int mode;
    public final BillsInstaPay activity;

    public BillsPayClickListener(BillsInstaPay activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                this.activity.onBackPressed();
                break;
            default:
                // validation part
                BillsInstaPay activity = this.activity;

                // The first field must match the ref1FieldValidation regex. String.matches needs
                // the whole text to match, so a pattern such as [0-9]{10} rejects both "12345" and
                // "12345678901". If the first row is hidden, none of the checks below run,
                // whatever the other rows show.
                if (activity.firstFieldLayout.getVisibility() == View.VISIBLE) {
                    if (!activity.firstFieldInput.getText().toString().matches(activity.selectedFields.ref1FieldValidation)) {
                        BaseActivity.showSnackbar(activity.coordinatorLayout, activity.selectedFields.ref1FieldMessage);
                        return;
                    }
                }

                // With the first two rows visible, the second field must also be non-empty. Its
                // message is built from ref2FieldName.
                if (activity.firstFieldLayout.getVisibility() == View.VISIBLE && activity.secondFieldLayout.getVisibility() == View.VISIBLE) {
                    if (!activity.firstFieldInput.getText().toString().matches(activity.selectedFields.ref1FieldValidation)) {
                        BaseActivity.showSnackbar(activity.coordinatorLayout, activity.selectedFields.ref1FieldMessage);
                        return;
                    }
                    if (EditTextUtils.isTextEqual(activity.secondFieldInput, "")) {
                        BaseActivity.showSnackbar(activity.coordinatorLayout, "Please enter " + activity.selectedFields.ref2FieldName);
                        return;
                    }
                }

                // With all three rows visible, the third field must also be non-empty, and its
                // message uses ref3FieldName. Only the first field is checked against a pattern;
                // the other two only need some text.
                if (activity.firstFieldLayout.getVisibility() == View.VISIBLE && activity.secondFieldLayout.getVisibility() == View.VISIBLE && activity.thirdFieldLayout.getVisibility() == View.VISIBLE) {
                    if (!activity.firstFieldInput.getText().toString().matches(activity.selectedFields.ref1FieldValidation)) {
                        BaseActivity.showSnackbar(activity.coordinatorLayout, activity.selectedFields.ref1FieldMessage);
                        return;
                    }
                    if (EditTextUtils.isTextEqual(activity.secondFieldInput, "")) {
                        BaseActivity.showSnackbar(activity.coordinatorLayout, "Please enter " + activity.selectedFields.ref2FieldName);
                        return;
                    }
                    if (EditTextUtils.isTextEqual(activity.thirdFieldInput, "")) {
                        BaseActivity.showSnackbar(activity.coordinatorLayout, "Please enter " + activity.selectedFields.ref3FieldName);
                        return;
                    }
                }

                // api call part
                String API_URL = "";
                LinkedHashMap<String, Object> json = new LinkedHashMap<>();

                try {
                    // Later blocks overwrite earlier ones, so the deepest set of visible rows
                    // wins. For example, with rows one and two visible the values become the first
                    // field's text, the second field's text and "NA" for the bill number.
                    if (activity.firstFieldLayout.getVisibility() == View.VISIBLE) {
                        activity.selectedCategory = activity.firstFieldInput.getText().toString();
                        activity.selectedOperator = "NA";
                        activity.billNumber = "NA";
                    }

                    if (activity.firstFieldLayout.getVisibility() == View.VISIBLE && activity.secondFieldLayout.getVisibility() == View.VISIBLE) {
                        activity.selectedCategory = activity.firstFieldInput.getText().toString();
                        activity.selectedOperator = activity.secondFieldInput.getText().toString();
                        activity.billNumber = "NA";
                    }

                    if (activity.firstFieldLayout.getVisibility() == View.VISIBLE && activity.secondFieldLayout.getVisibility() == View.VISIBLE && activity.thirdFieldLayout.getVisibility() == View.VISIBLE) {
                        activity.selectedCategory = activity.firstFieldInput.getText().toString();
                        activity.selectedOperator = activity.secondFieldInput.getText().toString();
                        activity.billNumber = activity.thirdFieldInput.getText().toString();
                    }

                    // Each key is a decoded string resource. The entries under the lat and lon
                    // resource keys take their values from AppUtils.buildIdentifier() and
                    // AppUtils.buildDeviceInfo().
                    json.put(ActivityProcess.decode(activity.getResources().getString(R.string.channel_btn)), AppConstants.channel);
                    json.put(ActivityProcess.decode(activity.getResources().getString(R.string.Biller)), activity.selectedFields.operatorsId);
                    json.put(ActivityProcess.decode(activity.getResources().getString(R.string.Category)), activity.selectedCategory);
                    json.put(ActivityProcess.decode(activity.getResources().getString(R.string.Operator)), activity.selectedOperator);
                    json.put(ActivityProcess.decode(activity.getResources().getString(R.string.BillNo)), activity.billNumber);
                    json.put(ActivityProcess.decode(activity.getResources().getString(R.string.lat)), AppUtils.buildIdentifier());
                    json.put(ActivityProcess.decode(activity.getResources().getString(R.string.lon)), AppUtils.buildDeviceInfo(activity.activity));
                    API_URL = ActivityProcess.decode("D816CECA5694F6A576A15A0FAB356D1922BD0C56FA6332E2A018F2790470213D4F67707CD7B6B57A041B1DA5F518BDF8").concat(ActivityProcess.decode(activity.getString(R.string.bbps_fetch)));
                } catch (Exception e) {
                    // An exception part way through is only logged. The body may then be partly
                    // filled and API_URL may still be empty, yet the request below is sent anyway.
                    Log.i("Crypto", e.toString());
                }

                ApiRequest apiCall = new ApiRequest(activity.activity, API_URL, "post", json, AppConstants.token, activity);
                apiCall.execute();
                break;
        }
    }
}
