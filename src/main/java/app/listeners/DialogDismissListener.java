/*
 * Click handler that dismisses the AlertDialog it holds. The mode value is stored and switched on,
 * but every case, including default, performs the same dismiss, so any mode gives the same result.
 */
package app.listeners;

import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    /**
     * Stored as given with no range check. Values outside 0 to 24 fall through to default, which
     * also dismisses.
     */
    public final int mode;
    /**
     * Set once in the constructor. A null dialog would throw a NullPointerException on click.
     */
    public final androidx.appcompat.app.AlertDialog dialog;

    public DialogDismissListener(androidx.appcompat.app.AlertDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // To give a mode its own behaviour, edit that mode's case here. New numbers without a case
        // land in default and simply dismiss.
        switch (mode) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                break;
            case 2:
                dialog.dismiss();
                break;
            case 3:
                dialog.dismiss();
                break;
            case 4:
                dialog.dismiss();
                break;
            case 5:
                dialog.dismiss();
                break;
            case 6:
                dialog.dismiss();
                break;
            case 7:
                dialog.dismiss();
                break;
            case 8:
                dialog.dismiss();
                break;
            case 9:
                dialog.dismiss();
                break;
            case 10:
                dialog.dismiss();
                break;
            case 11:
                dialog.dismiss();
                break;
            case 12:
                dialog.dismiss();
                break;
            case 13:
                dialog.dismiss();
                break;
            case 14:
                dialog.dismiss();
                break;
            case 15:
                dialog.dismiss();
                break;
            case 16:
                dialog.dismiss();
                break;
            case 17:
                dialog.dismiss();
                break;
            case 18:
                dialog.dismiss();
                break;
            case 19:
                dialog.dismiss();
                break;
            case 20:
                dialog.dismiss();
                break;
            case 21:
                dialog.dismiss();
                break;
            case 22:
                dialog.dismiss();
                break;
            case 23:
                dialog.dismiss();
                break;
            case 24:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
