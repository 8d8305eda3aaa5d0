/*
 * Holds the name label and tappable row layout of a mode-0 OperatorAdapter row; OperatorAdapter
 * assigns both right after construction.
 */
package app.imps.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class OperatorViewHolder extends RecyclerView.ViewHolder {
   public TextView nameText;
   public LinearLayout rowLayout;

   public OperatorViewHolder(View view) {
      super(view);
   }
}
