/*
 * Closes the given AlertDialog when the attached view is clicked; both index values lead to the
 * same dismiss call, so the index only tells the two buttons apart.
 */
package app.imps.payments;

import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final int index;
    public final android.app.AlertDialog dialog;

    // 构造函数：保存对话框实例和类型索引
    public DialogDismissListener(android.app.AlertDialog dialog, int idx) {
        this.index = idx;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (index == 0) {
            dialog.dismiss();
        } else {
            dialog.dismiss();
        }
    }
}
