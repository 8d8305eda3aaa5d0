package app.imps.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import recycler.BaseViewHolder;

/**
 * Holds the name and row container for OperatorAdapter view type 0.
 */
public final class OperatorViewHolder extends BaseViewHolder {
   public TextView nameText;
   public LinearLayout rowLayout;

   public OperatorViewHolder(View view) {
      super(view);
   }
}
