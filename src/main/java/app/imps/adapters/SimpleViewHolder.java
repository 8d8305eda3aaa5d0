package app.imps.adapters;

import android.view.View;
import android.widget.TextView;

import recycler.BaseViewHolder;

/**
 * Holds five text views that StatusListAdapter fills for view type 0.
 */
public final class SimpleViewHolder extends BaseViewHolder {
   public TextView firstLabel;
   public TextView secondLabel;
   public TextView thirdLabel;
   public TextView fourthLabel;
   public TextView fifthLabel;

   public SimpleViewHolder(View view) {
      super(view);
   }
}
