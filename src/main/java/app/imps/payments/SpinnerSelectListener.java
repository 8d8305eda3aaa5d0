/*
 * Shows the date-range layout only while the spinner's selected text matches a specific string
 * resource, ignoring case. PassbookFragment uses the same resource for the last filter entry, so
 * picking that entry reveals the from/to date fields and any other entry hides them again.
 */
package app.imps.payments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

public final class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    public final PassbookFragment owner;
    public final Spinner spinner;
    public final LinearLayout layout;

    // 构造函数：绑定 Fragment 和相关 UI 组件
    public SpinnerSelectListener(PassbookFragment fragment, Spinner spinner, LinearLayout layout) {
        this.owner = fragment;
        this.spinner = spinner;
        this.layout = layout;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // 根据选中项文本决定布局是否可见
        boolean isCurrent = spinner.getSelectedItem()
                .toString()
                .equalsIgnoreCase(owner.getString(2131820558));
        if (isCurrent) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        // 未选中任何项时的处理（当前为空实现）
    }
}
