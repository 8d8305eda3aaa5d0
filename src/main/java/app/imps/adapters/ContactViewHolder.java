package app.imps.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the three text views that DataAdapter fills for its default view type.
 */
public final class ContactViewHolder extends RecyclerView.ViewHolder {
   public TextView firstLabel;
   public TextView secondLabel;
   public TextView thirdLabel;

   public ContactViewHolder(View view) {
      super(view);
   }
}
