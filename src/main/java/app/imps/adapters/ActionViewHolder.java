package app.imps.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import recycler.BaseViewHolder;

/**
 * Holds the title, detail and clickable container for StatusListAdapter type 1.
 */
public final class ActionViewHolder extends BaseViewHolder {
   public TextView titleText;
   public TextView detailText;
   public LinearLayout actionLayout;

   public ActionViewHolder(View view) {
      super(view);
   }
}
