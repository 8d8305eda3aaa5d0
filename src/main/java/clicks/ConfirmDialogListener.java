package clicks;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.imps.activities.BeneficiaryList;
import app.imps.activities.BeneficiaryModify;
import app.payload.BeneficiaryInfo;

/**
 * Yes button of the beneficiary list's confirm dialog (mode 1, the only one built): closes the
 * dialog and opens BeneficiaryModify for the beneficiary, passed as extra "obj".
 */
public final class ConfirmDialogListener implements View.OnClickListener {
    public final BeneficiaryList owner;
    public final AlertDialog dialog;
    public final BeneficiaryList activity;
    public final BeneficiaryInfo beneficiary;
    public final int mode;

    public ConfirmDialogListener(BeneficiaryList owner, AlertDialog dialog, BeneficiaryList activity, BeneficiaryInfo beneficiary, int mode) {
        this.owner = owner;
        this.dialog = dialog;
        this.activity = activity;
        this.beneficiary = beneficiary;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        activity.startActivity(new Intent(activity, BeneficiaryModify.class).putExtra("obj", beneficiary));
    }
}
