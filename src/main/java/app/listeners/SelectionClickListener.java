/*
 * Click handler with two setups. With a BeneficiaryList and a dialog (mode 0), it closes the
 * dialog and redraws the row. With an OperatorAdapter (mode 1 or any other), it moves the
 * adapter's selection and copies the chosen circle or operator into the adapter's
 * RechargeOperatorSelector. target and payload are plain Objects cast according to mode, so the
 * constructor used and the mode must agree.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.imps.activities.BeneficiaryList;
import app.imps.activities.RechargeOperatorSelector;
import app.imps.adapters.OperatorAdapter;
import app.payload.CircleItem;
import app.payload.CircleResponse;

public final class SelectionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object payload;
    public final int position;

    /**
     * The adapter must be an OperatorAdapter. Pass mode 1 with a CircleItem, or another nonzero
     * mode with a CircleResponse.
     */
    public SelectionClickListener(RecyclerView.Adapter adapter, int position, Object item, int mode) {
        this.mode = mode;
        this.target = adapter;
        this.position = position;
        this.payload = item;
    }

    /**
     * Always mode 0, with the dialog carried in payload.
     */
    public SelectionClickListener(BeneficiaryList activity,
                                  AlertDialog dialog, int position) {
        this.mode = 0;
        this.target = activity;
        this.payload = dialog;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            // Dismisses the dialog, redraws the row at position, then clears dialogShowing so
            // another dialog can open.
            case 0:
                ((AlertDialog) payload).dismiss();
                ((BeneficiaryList) target).beneficiaryAdapter.notifyItemChanged(position);
                ((BeneficiaryList) target).dialogShowing = false;
                break;
            case 1:
                OperatorAdapter rechAdapter = (OperatorAdapter) target;
                // Redraws the previously selected row, then sets selectedIndex to position and
                // redraws that row. Moving from 2 to 5 notifies rows 2 and 5; tapping the same row
                // notifies it twice.
                rechAdapter.notifyItemChanged(rechAdapter.selectedIndex);
                rechAdapter.notifyItemChanged(rechAdapter.selectedIndex = position);
                RechargeOperatorSelector circleSelector = rechAdapter.selector;
                CircleItem circleItem = (CircleItem) payload;
                try {
                    // Only the circle name is copied. Any exception here is ignored.
                    circleSelector.circle = circleItem.name;
                } catch (Exception ignored) {
                }
                break;
            default:
                OperatorAdapter subAdapter = (OperatorAdapter) target;
                subAdapter.notifyItemChanged(subAdapter.selectedIndex);
                subAdapter.notifyItemChanged(subAdapter.selectedIndex = position);
                RechargeOperatorSelector operatorSelector = subAdapter.selector;
                CircleResponse operatorItem = (CircleResponse) payload;
                try {
                    // Operator name, bbps flag and biller id are copied in that order. An
                    // exception part way leaves the earlier fields set and is only printed.
                    operatorSelector.operator = operatorItem.name;
                    operatorSelector.bbps = operatorItem.bbps;
                    operatorSelector.billerId = operatorItem.id;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
