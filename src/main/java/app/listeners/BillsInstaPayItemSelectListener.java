/*
 * Reacts to the two spinners on the bill-pay screen, with the caseIndex fixed at construction
 * choosing the branch. The category branch builds a one-entry map from the selected category and
 * passes it to ApiRequest as a GET with AppConstants.token, giving the BillsInstaPay instance as
 * the last argument. The operator branch looks up the InstaOperator at the spinner position in
 * operatorDetails and stores it in selectedFields. It then reshapes the screen: bbps sets the
 * logo's visibility, and the '#'-separated keyAuthenticatorsForBillFetch decides whether one, two
 * or three labelled inputs show. Either branch swallows any exception.
 */
package app.listeners;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import app.imps.ActivityProcess;
import app.imps.activities.BillsInstaPay;

import java.util.LinkedHashMap;

import network.ApiRequest;
import models.AppConstants;
import app.payload.InstaOperator;

/**
 * Implements {@link AdapterView.OnItemSelectedListener} for {@link BillsInstaPay}.
 *
 * <ul>
 *   <li>{@code caseIndex == 0} — category spinner: sends a request for the
 *       selected bill category.</li>
 *   <li>any other {@code caseIndex} — operator spinner: stores the selected
 *       {@link InstaOperator} in {@code BillsInstaPay#selectedFields} and
 *       shows one to three labelled input fields.</li>
 * </ul>
 */
public final class BillsInstaPayItemSelectListener implements AdapterView.OnItemSelectedListener {
    /**
     * Screen whose spinners, field layouts, operator list and selectedFields this listener reads
     * and writes.
     */
    public final BillsInstaPay activity;
    /**
     * Picks the branch in both callbacks: 0 for the category spinner, any other value for the
     * operator spinner.
     */
    public final int caseIndex;

    public BillsInstaPayItemSelectListener(BillsInstaPay billsInstaPay, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = billsInstaPay;
    }

    private void onNothingSelectedCategory(AdapterView<?> parent) {}

    private void onNothingSelectedOperator(AdapterView<?> parent) {}

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (caseIndex) {
            case 0:
                BillsInstaPay activity = this.activity;
                // Stays empty if the map or URL step throws, and the request below is then still
                // sent with this empty string.
                String str = "";

                LinkedHashMap billMap = new LinkedHashMap();
                try {
                    // getSelectedItem() returns null when the spinner has no item; the resulting
                    // NullPointerException is caught below, and str stays empty.
                    billMap.put("category", activity.categorySpinner.getSelectedItem().toString());
                    str = ActivityProcess.decode("D816CECA5694F6A576A15A0FAB356D1922BD0C56FA6332E2A018F2790470213D4F67707CD7B6B57A041B1DA5F518BDF8").concat(ActivityProcess.decode(activity.getString(2131821150)));
                } catch (Exception ignored) {
                }
                // Sits outside the try, so it runs on every category selection even when building
                // the URL failed.
                new ApiRequest(activity.activity, str, "get", billMap, AppConstants.token, activity).execute();
                return;

            default:
                BillsInstaPay activity2 = this.activity;
                try {
                    // operatorDetails is indexed by the spinner position, so its order must match
                    // the spinner's adapter. An out-of-range position throws and is swallowed, and
                    // the previous selectedFields is kept.
                    activity2.selectedFields = (InstaOperator) activity2.operatorDetails.get(position);
                    Log.i("instaOperators", "" + activity2.selectedFields.toString());
                    // bbps must be non-null; any other value than "1" (case-insensitive) hides
                    // the logo.
                    if (activity2.selectedFields.bbps.equalsIgnoreCase("1")) {
                        activity2.logoImage.setVisibility(View.VISIBLE);
                    } else {
                        activity2.logoImage.setVisibility(View.GONE);
                    }
                    // The number of '#'-separated entries decides how many input fields are shown
                    String[] split = activity2.selectedFields.keyAuthenticatorsForBillFetch.split("#");
                    // Exactly one of these three blocks runs. An entry count of four or more
                    // matches none, so the layouts keep whatever the previous operator set. An
                    // empty keyAuthenticatorsForBillFetch still splits to length 1 and shows one
                    // field.
                    if (split.length > 0 && split.length == 1) {
                        // A trailing '#' adds no field, because String.split drops trailing empty
                        // strings; "A#" has length 1 and lands here.
                        activity2.firstFieldLayout.setVisibility(View.VISIBLE);
                        activity2.secondFieldLayout.setVisibility(View.GONE);
                        activity2.thirdFieldLayout.setVisibility(View.GONE);
                        activity2.firstFieldLabel.setText(activity2.selectedFields.ref1FieldName);
                        // The hint is "Enter " plus the field name; a null ref1FieldName gives the
                        // literal hint "Enter null".
                        activity2.firstFieldInput.setHint("Enter " + activity2.selectedFields.ref1FieldName);
                    }
                    // For example "A#B" splits to length 2, so this block shows the first two
                    // layouts, labelled with ref1FieldName and ref2FieldName.
                    if (split.length > 0 && split.length == 2) {
                        activity2.firstFieldLayout.setVisibility(View.VISIBLE);
                        activity2.secondFieldLayout.setVisibility(View.VISIBLE);
                        activity2.thirdFieldLayout.setVisibility(View.GONE);
                        activity2.firstFieldLabel.setText(activity2.selectedFields.ref1FieldName);
                        activity2.firstFieldInput.setHint("Enter " + activity2.selectedFields.ref1FieldName);
                        activity2.secondFieldLabel.setText(activity2.selectedFields.ref2FieldName);
                        activity2.secondFieldInput.setHint("Enter " + activity2.selectedFields.ref2FieldName);
                    }
                    // Only a three-entry value such as "A#B#C" shows all three layouts, and only
                    // this block uses ref3FieldName.
                    if (split.length > 0 && split.length == 3) {
                        activity2.firstFieldLayout.setVisibility(View.VISIBLE);
                        activity2.secondFieldLayout.setVisibility(View.VISIBLE);
                        activity2.thirdFieldLayout.setVisibility(View.VISIBLE);
                        activity2.firstFieldLabel.setText(activity2.selectedFields.ref1FieldName);
                        activity2.firstFieldInput.setHint("Enter " + activity2.selectedFields.ref1FieldName);
                        activity2.secondFieldLabel.setText(activity2.selectedFields.ref2FieldName);
                        activity2.secondFieldInput.setHint("Enter " + activity2.selectedFields.ref2FieldName);
                        activity2.thirdFieldLabel.setText(activity2.selectedFields.ref3FieldName);
                        activity2.thirdFieldInput.setHint("Enter " + activity2.selectedFields.ref3FieldName);
                    }
                } catch (Exception ignored) {
                }
                break;
        }
    }


    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Both branches do nothing, so when the selection clears, selectedFields and the visible
        // fields stay as they were.
        switch (caseIndex) {
            case 0:
                break;
            default:
                break;
        }
    }
}
