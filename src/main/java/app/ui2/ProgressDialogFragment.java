/*
 * Shows a prebuilt AlertDialog stored in the dialog field and forwards cancel events to an
 * optional listener.
 */
package app.ui2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

public class ProgressDialogFragment extends DialogFragment {
    public AlertDialog dialog;
    public DialogInterface.OnCancelListener cancelListener;

    public ProgressDialogFragment() {}

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        DialogInterface.OnCancelListener onCancelListener = this.cancelListener;
        // Without a listener, a cancel is not passed on anywhere.
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialogInterface);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        if (this.dialog == null) {
            // The dialog field must be set before the fragment is shown. Otherwise showsDialog is
            // turned off here and null is returned.
            setShowsDialog(false);
        }
        return dialog;
    }

    public ProgressDialogFragment(int i) {}
}
