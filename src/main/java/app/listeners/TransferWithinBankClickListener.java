/*
 * Handles taps on the within-bank transfer screen. Mode 0 hides the keyboard and goes back; any
 * other mode opens a dialog with a search box and the screen's beneficiaries. The dialog, its list
 * view and a fresh adapter are kept in the screen's fields for the search watcher and row-click
 * listener, which reach them through this listener. Each tap builds a new dialog and adapter.
 */
package app.listeners;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import app.imps.adapters.RowBaseAdapter;
import app.imps.activities.TransferWithinBank;
import watchers.CallbackItemClickListener;
import watchers.MultiTextWatcher;

/**
 * Click listener for transfer within bank view clicks.
 * mode 0: back press, any other mode: beneficiary search dialog.
 */
public final class TransferWithinBankClickListener implements View.OnClickListener {

    public final int mode;
    public final TransferWithinBank activity;

    public TransferWithinBankClickListener(TransferWithinBank activity, int mode) {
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
                // Stored in the screen's dialog field, replacing any earlier dialog reference.
                activity.dialog = new Dialog(activity);
                activity.dialog.setContentView(2131492983);
                // A fixed 1000 by 1200 pixel window with a transparent background, whatever the
                // screen density.
                activity.dialog.getWindow().setLayout(1000, 1200);
                activity.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                activity.dialog.show();

                EditText editSearch = activity.dialog.findViewById(2131296502);
                ListView beneficiaryListView = activity.dialog.findViewById(2131296688);

                activity.beneficiaryListView = beneficiaryListView;
                activity.beneficiaryAdapter = new RowBaseAdapter(activity.activity, activity.beneficiaries);
                beneficiaryListView.setAdapter(activity.beneficiaryAdapter);

                // This screen passes mode numbers 12 and 9 to the shared watcher and row-click
                // classes, along with this listener.
                editSearch.addTextChangedListener(new MultiTextWatcher(12, this));
                beneficiaryListView.setOnItemClickListener(new CallbackItemClickListener(9, this));
                break;
        }
    }
}
