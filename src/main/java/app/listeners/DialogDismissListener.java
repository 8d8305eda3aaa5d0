package app.listeners;

import android.view.View;

/**
 * Every mode, known or not, only dismisses the dialog; the mode value changes nothing.
 */
public final class DialogDismissListener implements View.OnClickListener {
    public final int mode;
    public final androidx.fragment.app.f_2 dialog;

    public DialogDismissListener(androidx.fragment.app.f_2 dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                dialog.o();
                break;
            case 1:
                dialog.o();
                break;
            case 2:
                dialog.o();
                break;
            case 3:
                dialog.o();
                break;
            case 4:
                dialog.o();
                break;
            case 5:
                dialog.o();
                break;
            case 6:
                dialog.o();
                break;
            case 7:
                dialog.o();
                break;
            case 8:
                dialog.o();
                break;
            case 9:
                dialog.o();
                break;
            case 10:
                dialog.o();
                break;
            case 11:
                dialog.o();
                break;
            case 12:
                dialog.o();
                break;
            case 13:
                dialog.o();
                break;
            case 14:
                dialog.o();
                break;
            case 15:
                dialog.o();
                break;
            case 16:
                dialog.o();
                break;
            case 17:
                dialog.o();
                break;
            case 18:
                dialog.o();
                break;
            case 19:
                dialog.o();
                break;
            case 20:
                dialog.o();
                break;
            case 21:
                dialog.o();
                break;
            case 22:
                dialog.o();
                break;
            case 23:
                dialog.o();
                break;
            case 24:
                dialog.o();
                break;
            // Modes past 24 end here and behave the same.
            default:
                dialog.o();
                break;
        }
    }
}
