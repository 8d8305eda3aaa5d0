package app.listeners;

import android.view.View;

import app.imps.activities.BeneficiaryList;
import app.imps.activities.RechargeOperatorSelector;
import app.imps.adapters.OperatorAdapter;
import base.BaseRecyclerAdapter;
import app.payload.CircleItem;
import app.payload.CircleResponse;

/**
 * Shared click handler; mode 0 dismisses a beneficiary dialog, mode 1 picks a circle, any other
 * mode picks an operator.
 */
public final class SelectionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object payload;
    public final int position;

    public SelectionClickListener(BaseRecyclerAdapter adapter, int position, Object item, int mode) {
        this.mode = mode;
        this.target = adapter;
        this.position = position;
        this.payload = item;
    }

    /**
     * Dialog form; it always uses mode 0 and stores the dialog as the payload.
     */
    public SelectionClickListener(BeneficiaryList activity,
                                  androidx.fragment.app.f_2 dialog, int position) {
        this.mode = 0;
        this.target = activity;
        this.payload = dialog;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            // Mode 0 needs the BeneficiaryList constructor; casting an adapter here would throw.
            case 0:
                ((androidx.fragment.app.f_2) payload).o();
                ((BeneficiaryList) target).beneficiaryAdapter.base.c(position);
                ((BeneficiaryList) target).dialogShowing = false;
                break;
            case 1:
                OperatorAdapter rechAdapter = (OperatorAdapter) target;
                // Refresh the old selected row before moving the index, so both old and new rows
                // redraw.
                rechAdapter.base.c(rechAdapter.selectedIndex);
                // The assignment happens inside the call, so the new row refreshes after
                // selectedIndex changes.
                rechAdapter.base.c(rechAdapter.selectedIndex = position);
                RechargeOperatorSelector circleSelector = rechAdapter.selector;
                CircleItem circleItem = (CircleItem) payload;
                try {
                    circleSelector.circle = circleItem.name;
                } catch (Exception ignored) {
                }
                break;
            default:
                OperatorAdapter subAdapter = (OperatorAdapter) target;
                subAdapter.base.c(subAdapter.selectedIndex);
                subAdapter.base.c(subAdapter.selectedIndex = position);
                RechargeOperatorSelector operatorSelector = subAdapter.selector;
                CircleResponse operatorItem = (CircleResponse) payload;
                try {
                    operatorSelector.operator = operatorItem.name;
                    operatorSelector.operatorCode = operatorItem.code;
                    operatorSelector.operatorId = operatorItem.id;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
