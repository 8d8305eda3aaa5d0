/*
 * Selection listener for three QuickTransfer spinners, told apart by mode. Mode 0 stores the
 * chosen account's number in customerId, and mode 1 maps the transfer mode to retryCount. Any
 * other mode reconfigures the form for the selected account type: it sets field length limits, the
 * bank name field and the visibility of the detail layouts. For the self option it also rebuilds
 * the modeSpinner choices from AppConstants flags.
 */
package app.listeners;

import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;

import app.imps.R;
import app.imps.activities.QuickTransfer;
import app.imps.adapters.TextArrayAdapter;
import app.payload.Account;
import models.AppConstants;

import java.util.ArrayList;

public final class QuickTransferSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final int mode;
    public final QuickTransfer activity;

    public QuickTransferSpinnerListener(QuickTransfer activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
        QuickTransfer activity = this.activity;

        switch (mode) {
            case 0:
                // The account is read from bankAdapter at the spinner position, so the adapter's
                // order must match the spinner's items.
                activity.customerId = ((Account) activity.bankAdapter.getItem(pos)).accountNumber;
                break;
            case 1:
                String selectedItem = adapterView.getItemAtPosition(pos).toString();

                // Labels are matched ignoring case against the imps_transfer and neft_transfer
                // strings, giving 1 and 2. Any other label, such as preallocated_transfer, leaves
                // retryCount unchanged.
                if (selectedItem.equalsIgnoreCase(activity.getString(R.string.imps_transfer)))
                    activity.retryCount = 1;
                else if (selectedItem.equalsIgnoreCase(activity.getString(R.string.neft_transfer)))
                    activity.retryCount = 2;
                break;

            default:
                // This comparison is case-sensitive. The spinner must have a selected item, or
                // this line throws.
                if (activity.accountTypeSpinner.getSelectedItem().toString().equals(activity.getString(R.string.self))) {
                    // setFilters replaces any filters already on the field. Self allows up to 25
                    // characters; other types allow 15.
                    activity.amountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
                    activity.accountNumberInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
                    activity.bankNameInput.setText("");
                    activity.bankNameInput.setEnabled(true);
                    activity.detailsLayout.setVisibility(View.VISIBLE);
                    activity.bottomLayout.setVisibility(View.VISIBLE);

                    ArrayList<String> items = new ArrayList<>();

                    // Options appear in this order: preallocated first when showOptionOne is set,
                    // NEFT always, and IMPS last when isImpsAvailable is set. With both flags
                    // false, NEFT is the only option.
                    if (AppConstants.showOptionOne) items.add(activity.getString(R.string.preallocated_transfer));

                    items.add(activity.getString(R.string.neft_transfer));

                    if (AppConstants.isImpsAvailable) items.add(activity.getString(R.string.imps_transfer));

                    // A fresh adapter replaces the old one on every self selection, so the mode
                    // list follows the current flags.
                    activity.accountTypeAdapter = new TextArrayAdapter(activity.activity, items);
                    activity.modeSpinner.setAdapter(activity.accountTypeAdapter);
                    activity.accountTypeAdapter.notifyDataSetChanged();
                } else {
                    activity.amountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                    activity.accountNumberInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                    // Other types fix the bank name to AppConstants.bankName, disable editing and
                    // hide both layouts. modeSpinner keeps whatever adapter it last had.
                    activity.bankNameInput.setText(AppConstants.bankName);
                    activity.bankNameInput.setEnabled(false);
                    activity.detailsLayout.setVisibility(View.GONE);
                    activity.bottomLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        switch (mode) {

        }
    }
}
