package callbacks;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.imps.R;
import app.imps.activities.BeneficiaryList;
import app.payload.BeneficiaryInfo;

import java.util.List;

/**
 * Swipe-left callback of the beneficiary list. A swiped row asks whether to deactivate that
 * beneficiary; the dialog's No button redraws the row and its Yes button removes it.
 */
public final class ShowcaseConfig extends ItemTouchHelper.SimpleCallback {
    public final BeneficiaryList activity;

    public ShowcaseConfig(BeneficiaryList activity) {
        super(0, ItemTouchHelper.LEFT);
        this.activity = activity;
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        BeneficiaryInfo beneficiary = (BeneficiaryInfo) ((List) activity.beneficiaryAdapter.items).get(position);
        activity.showDeactivateDialog(activity, activity.getString(R.string.confirm_beneficiary_deactivate), beneficiary, position);
    }
}
