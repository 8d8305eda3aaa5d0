/*
 * Routes clicks from the passbook screen and its filter dialog to PassbookFragment by a fixed
 * index. Indexes 0 and 4 open the from-date picker, and 1, 5 and any other value open the to-date
 * picker. Index 3 runs the permission check, and index 2 validates the chosen range and opens
 * EpassbookResult. The listener reads and clears the fragment's date views directly, so those
 * views must be bound before any click arrives.
 */
package app.imps.payments;

import android.content.Intent;
import android.view.View;

import app.imps.activities.Epassbook;
import app.imps.activities.EpassbookResult;

public final class ActionClickListener implements View.OnClickListener {
    public final PassbookFragment owner;
    public final int index;

    // 构造函数：绑定 Fragment 与操作索引
    public ActionClickListener(PassbookFragment fragment, int index) {
        this.index = index;
        this.owner = fragment;
    }

    // 点击事件处理
    @Override
    public final void onClick(View v) {
        // Each arm is a switch rule, so case 2 never falls through into case 3.
        switch (index) {
            case 0 -> owner.showDatePicker(1);
            case 1 -> owner.showDatePicker(2);
            case 2 -> {
                // 日期校验与启动 Epassbook 结果页面
                if (owner.fromDateView.getText().toString().equals("") || owner.fromDateView.getText().toString().equals("0")) {
                    ((Epassbook) owner.getActivity()).showMessage(owner.getString(2131821632));
                    return;
                }

                if (owner.toDateView.getText().toString().equals("") || owner.toDateView.getText().toString().equals("0")) {
                    ((Epassbook) owner.getActivity()).showMessage(owner.getString(2131821671));
                    return;
                }

                // The range is rejected when the to-date is more than 93 days after the from-date
                // or earlier than it; for example, a to-date 95 days after the from-date fails the
                // first check, and a to-date one day earlier gives -1 and fails the second.
                if (owner.daysBetween() > 93) {
                    ((Epassbook) owner.getActivity()).showMessage(owner.getString(2131821633));
                    return;
                } else if (owner.daysBetween() < 0) {
                    ((Epassbook) owner.getActivity()).showMessage(owner.getString(2131821675));
                    return;
                } else {
                    try {
                        // The date strings are passed as shown, in the dd-MMM-yyyy form that
                        // DateSetListener writes, together with the selected account's text.
                        Intent intent = new Intent(owner.getActivity(), EpassbookResult.class)
                                .putExtra("accno", owner.accountSpinner.getSelectedItem().toString())
                                .putExtra("fromDate", owner.fromDateView.getText().toString())
                                .putExtra("toDate", owner.toDateView.getText().toString());
                        owner.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Both fields are cleared after every start attempt, even one that threw, so
                    // the user must pick both dates again.
                    owner.fromDateView.setText("");
                    owner.toDateView.setText("");
                }
            }
            case 3 -> owner.checkPermissionAndShow();
            case 4 -> owner.showDatePicker(1);
            default -> owner.showDatePicker(2);
        }
    }
}
