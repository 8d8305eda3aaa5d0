package app.imps.adapters;

import android.view.View;
import android.widget.TextView;

import recycler.BaseViewHolder;

/**
 * Holds five text views that DataAdapter fills for view type 0.
 */
public final class SummaryViewHolder extends BaseViewHolder {
   public TextView firstLabel;
   public TextView secondLabel;
   public TextView thirdLabel;
   public TextView fourthLabel;
   public TextView fifthLabel;

   public SummaryViewHolder(View view) {
      super(view);
   }
}
