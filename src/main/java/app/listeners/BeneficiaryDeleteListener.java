package app.listeners;

import android.view.View;

import app.imps.activities.BeneficiaryList;
import app.imps.adapters.MultiTypeAdapter;
import app.payload.BeneficiaryInfo;

import java.util.ArrayList;

/**
 * Removes a beneficiary row at once, then asks the activity to deactivate it.
 */
public final class BeneficiaryDeleteListener implements View.OnClickListener {
    public final BeneficiaryList activity;
    public final androidx.fragment.app.f_2 dialog;
    public final int position;
    public final BeneficiaryInfo item;

    public BeneficiaryDeleteListener(BeneficiaryList activity, androidx.fragment.app.f_2 dialog, int position, BeneficiaryInfo item) {
        this.activity = activity;
        this.dialog = dialog;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        try {
            activity.dialogShowing = false;
            dialog.o();
            MultiTypeAdapter adapter = activity.beneficiaryAdapter;
            try {
                // drop the row and notify its removal
                ((ArrayList) adapter.items).remove(position);
                adapter.base.d(position);
            } catch (Exception ignored) {
            }
            activity.deactivateBeneficiary(item);
        } catch (Exception ignored) {
        }
    }
}
