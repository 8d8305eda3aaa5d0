/*
 * Handles taps on the IMPS transfer screen. Mode 0 hides the keyboard and goes back; any other
 * mode opens a dialog with a search box and the screen's beneficiaries. The dialog, its list and a
 * fresh adapter are stored in the screen's fields, where the search watcher and row-click listener
 * created here can reach them through this listener. Each tap builds a new dialog and adapter,
 * replacing the ones kept before.
 */
package app.listeners;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import app.imps.adapters.RowBaseAdapter;
import app.imps.activities.TransferIMPS;
import watchers.CallbackItemClickListener;
import watchers.MultiTextWatcher;

/**
 * Click listener for transfer IMPS view clicks.
 * mode 0: back press, any other mode: beneficiary search dialog.
 */
public final class TransferImpsClickListener implements View.OnClickListener {

    public final int mode;
    public final TransferIMPS activity;

    public TransferImpsClickListener(TransferIMPS activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: // back button click
                // hideKeyboard() runs before onBackPressed() so the keyboard is closed before the
                // activity is finished.
                activity.hideKeyboard();
                activity.onBackPressed();
                break;

            default: // beneficiary search dialog click
                // The dialog goes into the screen's progressDialog field, so later code that uses
                // that field acts on this list dialog.
                activity.progressDialog = new Dialog(activity);
                activity.progressDialog.setContentView(2131492983);
                // The size is a fixed 1000 by 1200 pixels whatever the screen density, and the
                // transparent background lets the layout's own shape show.
                activity.progressDialog.getWindow().setLayout(1000, 1200);
                activity.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                activity.progressDialog.show();

                EditText editSearch = activity.progressDialog.findViewById(2131296502);
                ListView beneficiaryList = activity.progressDialog.findViewById(2131296688);

                // The list is stored before the watcher is attached, so search callbacks can reach
                // it through the screen.
                activity.beneficiaryList = beneficiaryList;
                activity.beneficiaryAdapter = new RowBaseAdapter(activity.activity, activity.beneficiaries);
                beneficiaryList.setAdapter(activity.beneficiaryAdapter);

                // The watcher and the row-click listener get this listener as their route back to
                // the screen; their mode numbers (9 and 6 here) differ for each transfer screen.
                editSearch.addTextChangedListener(new MultiTextWatcher(9, this));
                beneficiaryList.setOnItemClickListener(new CallbackItemClickListener(6, this));
                break;
        }
    }
}
