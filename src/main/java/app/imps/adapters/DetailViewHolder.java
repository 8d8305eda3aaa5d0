/*
 * Holds the six text labels of a detail row; DataAdapter with viewType 1 assigns them after
 * construction and fills them from a DetailItem.
 */
package app.imps.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class DetailViewHolder extends RecyclerView.ViewHolder {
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
