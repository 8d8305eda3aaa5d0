/*
 * Reacts to the NEFT screen's spinners. In mode 0, choosing a bank account sends a GET request
 * with no parameters to an endpoint built from decrypted strings, with the screen as callback
 * target, and records the chosen account's number as the source account. In any other mode, the
 * chosen text sets the screen's selectedIndex to 1 for RTGS or 2 for NEFT, matched without regard
 * to case.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.imps.ActivityProcess;
import app.imps.activities.TransferNeft;
import app.payload.Account;
import models.AppConstants;
import network.ApiRequest;

import java.util.LinkedHashMap;

/**
 * Spinner selection listener for transfer NEFT view selections.
 * mode 0: bank account spinner, any other mode: RTGS/NEFT spinner.
 */
public final class TransferNeftSelectionListener implements AdapterView.OnItemSelectedListener {

    public final int mode;
    public final TransferNeft activity;

    public TransferNeftSelectionListener(TransferNeft activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (mode) {
            case 0: // bank account selection
                // The map is never filled, so the GET carries no parameters.
                LinkedHashMap<String, Object> requestParams = new LinkedHashMap<>();
                String accountNumberEp = "";

                try {
                    accountNumberEp = ActivityProcess.decrypt("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3")
                            .concat(ActivityProcess.decrypt(activity.getString(2131820953)));
                } catch (Exception e) {
                    // the request is still sent, with an empty endpoint
                }

                // A new request goes out on every account selection, including the one the spinner
                // reports when it first shows.
                new ApiRequest(activity.activity,
                        accountNumberEp,
                        "get",
                        requestParams,
                        AppConstants.token,
                        activity).execute();

                // The cast expects bankAdapter to hold Account items at the spinner's own
                // positions.
                Account selectedAccount = (Account) activity.bankAdapter.getItem(position);
                activity.sourceAccount = selectedAccount.accountNumber;
                break;

            default: // RTGS / NEFT selection
                String selected = parent.getItemAtPosition(position).toString();

                // For example, "rtgs" also gives 1; text matching neither name leaves
                // selectedIndex at its last value.
                if (selected.equalsIgnoreCase("RTGS")) {
                    activity.selectedIndex = 1;
                } else if (selected.equalsIgnoreCase("NEFT")) {
                    activity.selectedIndex = 2;
                }
                break;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        // Clearing a selection changes nothing in either mode, so sourceAccount and selectedIndex
        // keep their last values.
        switch (mode) {
            case 0:
                // no-op
                break;
            default:
                // no-op
                break;
        }
    }
}
