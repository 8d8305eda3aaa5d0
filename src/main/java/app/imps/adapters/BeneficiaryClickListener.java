/*
 * Handles the edit and deactivate buttons of a beneficiary row; MultiTypeAdapter's mode 2 creates
 * one per button on each bind. onClick asks the owning adapter's source, which must be a
 * BeneficiaryList, to show the matching confirmation dialog.
 */
package app.imps.adapters;

import android.view.View;

import app.imps.R;
import app.imps.activities.BeneficiaryList;
import app.payload.BeneficiaryInfo;

public final class BeneficiaryClickListener implements View.OnClickListener {
    public final MultiTypeAdapter owner;
    public final int mode;
    public final BeneficiaryInfo beneficiary;

    public BeneficiaryClickListener(MultiTypeAdapter adapter, BeneficiaryInfo beneficiary, int mode) {
        this.mode = mode;
        this.owner = adapter;
        this.beneficiary = beneficiary;
    }

    @Override
    public void onClick(View view) {
        // Mode 0 opens the edit confirmation. Any other mode opens deactivation and also passes
        // the beneficiary's index in owner.items, which is -1 when the list no longer holds an
        // equal element.
        switch (this.mode) {
            case 0:
                BeneficiaryList context_e = (BeneficiaryList) owner.source;
                context_e.showConfirmDialog(context_e, context_e.getString(R.string.confirm_beneficiary_edit), this.beneficiary);
                break;

            default:
                BeneficiaryList context = (BeneficiaryList) this.owner.source;
                context.showDeactivateDialog(context, context.getString(R.string.confirm_beneficiary_deactivate), this.beneficiary, owner.items.indexOf(this.beneficiary));
                break;
        }
    }
}
