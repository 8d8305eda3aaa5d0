package app.imps.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import recycler.BaseViewHolder;

/**
 * Holds three text views and a check box for one list row.
 */
public final class CheckableViewHolder extends BaseViewHolder {
   public TextView firstLabel;
   public TextView secondLabel;
   public TextView thirdLabel;
   public CheckBox checkBox;

   public CheckableViewHolder(View view) {
      super(view);
   }
}
