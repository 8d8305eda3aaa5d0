package app.imps.adapters;

import android.view.View;
import android.widget.TextView;

import recycler.BaseViewHolder;

/**
 * Holds six text views that DataAdapter fills for view type 1.
 */
public final class DetailViewHolder extends BaseViewHolder {
   public TextView firstLabel;
   public TextView secondLabel;
   public TextView thirdLabel;
   public TextView fourthLabel;
   public TextView fifthLabel;
   public TextView sixthLabel;

   public DetailViewHolder(View view) {
      super(view);
   }
}
