/*
 * Holds three text labels and a check box for one RecyclerView row; all four fields stay null
 * until assigned after construction.
 */
package app.imps.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CheckableViewHolder extends RecyclerView.ViewHolder {
   public TextView firstLabel;
   public TextView secondLabel;
   public TextView thirdLabel;
   public CheckBox checkBox;

   public CheckableViewHolder(View view) {
      super(view);
   }
}
