/*
 * Handles taps on the NEFT transfer screen. Mode 0 hides the keyboard and goes back; any other
 * mode opens a dialog with a search box and the screen's beneficiaries. The dialog, its list and a
 * fresh adapter are stored in the screen's fields so the search watcher and row-click listener
 * built here can reach them through this listener. Each tap replaces the dialog and adapter kept
 * from the tap before.
 */
package app.listeners;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import app.imps.adapters.RowBaseAdapter;
import app.imps.activities.TransferNeft;
import watchers.CallbackItemClickListener;
import watchers.MultiTextWatcher;

/**
 * Click listener for transfer NEFT view clicks.
 * mode 0: back press, any other mode: beneficiary search dialog.
 */
public final class TransferNeftClickListener implements View.OnClickListener {

    public final int mode;
    public final TransferNeft activity;

    public TransferNeftClickListener(TransferNeft activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: // back button click
                activity.hideKeyboard();
                activity.onBackPressed();
                break;

            default: // beneficiary search dialog click
                // The dialog is kept in progressDialog, replacing any earlier reference held
                // there.
                activity.progressDialog = new Dialog(activity);
                activity.progressDialog.setContentView(2131492983);
                // A fixed 1000 by 1200 pixel window with a transparent background, whatever the
                // screen density.
                activity.progressDialog.getWindow().setLayout(1000, 1200);
                activity.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                activity.progressDialog.show();

                EditText editSearch = activity.progressDialog.findViewById(2131296502);
                ListView beneficiaryList = activity.progressDialog.findViewById(2131296688);

                activity.beneficiaryList = beneficiaryList;
                // For NEFT the adapter is held in the activity field beneficiaryAdapter, as for the others.
                activity.beneficiaryAdapter = new RowBaseAdapter(activity.activity, activity.beneficiaries);
                beneficiaryList.setAdapter(activity.beneficiaryAdapter);

                // Mode numbers 10 and 7 are the ones this screen passes to the shared watcher and
                // row-click classes; other transfer screens pass different ones.
                editSearch.addTextChangedListener(new MultiTextWatcher(10, this));
                beneficiaryList.setOnItemClickListener(new CallbackItemClickListener(7, this));
                break;
        }
    }
}
