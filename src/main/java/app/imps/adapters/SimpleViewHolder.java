/*
 * Holds the five text labels of a status row; StatusListAdapter in mode 0 assigns them after
 * construction and fills them from a StatusItem.
 */
package app.imps.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SimpleViewHolder extends RecyclerView.ViewHolder {
   public TextView firstLabel;
   public TextView secondLabel;
   public TextView thirdLabel;
   public TextView fourthLabel;
   public TextView fifthLabel;

   public SimpleViewHolder(View view) {
      super(view);
   }
}
