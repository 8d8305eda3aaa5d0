/*
 * Confirm-button handler for removing a beneficiary from BeneficiaryList. It closes the dialog,
 * removes the row at the given position from the adapter's list and notifies the RecyclerView,
 * then asks the activity to deactivate the beneficiary.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.imps.activities.BeneficiaryList;
import app.imps.adapters.MultiTypeAdapter;
import app.payload.BeneficiaryInfo;

import java.util.ArrayList;

public final class BeneficiaryDeleteListener implements View.OnClickListener {
    public final BeneficiaryList activity;
    public final AlertDialog dialog;
    public final int position;
    public final BeneficiaryInfo item;

    public BeneficiaryDeleteListener(BeneficiaryList activity, AlertDialog dialog, int position, BeneficiaryInfo item) {
        this.activity = activity;
        this.dialog = dialog;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        try {
            // The flag is cleared before dismissing so the activity can open another dialog.
            activity.dialogShowing = false;
            dialog.dismiss();
            MultiTypeAdapter adapter = activity.beneficiaryAdapter;
            // A failed removal, for example a position now past the end of the list, is swallowed
            // so deactivateBeneficiary still runs.
            try {
                // drop the row and notify its removal
                ((ArrayList) adapter.items).remove(position);
                adapter.notifyItemRemoved(position);
            } catch (Exception ignored) {
            }
            activity.deactivateBeneficiary(item);
        } catch (Exception ignored) {
        }
    }
}
