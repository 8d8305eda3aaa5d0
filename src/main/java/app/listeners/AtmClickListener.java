/*
 * Handles clicks on a transaction screen, with one listener class serving several buttons
 * according to the mode given at construction. Mode 0 goes back. Mode 1 builds a two-button
 * confirmation dialog from a layout. Mode 2 and any other value ask the screen to show its own
 * dialog with the same title resource.
 */
package app.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import app.imps.activities.AtmTransactionOn;

import androidx.appcompat.app.AlertDialog;

public final class AtmClickListener implements View.OnClickListener {
    public final int loginMode;
    public final AtmTransactionOn screen;

    public AtmClickListener(AtmTransactionOn atmTransactionOn, int i) {
        this.loginMode = i;
        this.screen = atmTransactionOn;
    }

    @Override
    public final void onClick(View view) {
        switch (this.loginMode) {
            case 0:
                this.screen.onBackPressed();
                return;
            case 1:
                AtmTransactionOn context = this.screen;
                // The screen's activity field goes to the submit listener, while the dialog itself
                // is built with the screen as its context.
                AtmTransactionOn context2 = context.activity;
                String str = context.getString(2131821282);
                String str2 = context.getString(2131821223);
                View inflate = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(2131492932, null);
                View button = (Button) inflate.findViewById(2131296392);
                View button1 = (Button) inflate.findViewById(2131296404);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(str);
                builder.setMessage(str2);
                builder.setView(inflate);
                // show() creates and displays the dialog in one step, and the button listeners are
                // attached afterwards because both need the returned instance in order to close
                // it.
                AlertDialog dialog = builder.show();
                button.setOnClickListener(new DialogDismissListener(dialog, 13));
                button1.setOnClickListener(new AtmSubmitListener(dialog, context2, 1));
                return;
            case 2:
                AtmTransactionOn atm = this.screen;
                atm.showAtmDialog(atm.activity, atm.getString(2131821282), atm.getString(2131821482));
                return;
            default:
                AtmTransactionOn atm2 = this.screen;
                atm2.showAtmDialog(atm2.activity, atm2.getString(2131821282), atm2.getString(2131821482));
                return;
        }
    }
}
