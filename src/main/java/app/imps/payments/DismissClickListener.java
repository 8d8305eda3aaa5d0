/*
 * Dialog button callback that closes the dialog whichever button was pressed.
 */
package app.imps.payments;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 直接关闭对话框
        dialog.dismiss();
    }
}
