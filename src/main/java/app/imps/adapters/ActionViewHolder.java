/*
 * Holds a row's title text, detail text and clickable layout; the adapter that creates it fills
 * these public fields after inflating the row.
 */
package app.imps.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ActionViewHolder extends RecyclerView.ViewHolder {
   public TextView titleText;
   public TextView detailText;
   public LinearLayout actionLayout;

   public ActionViewHolder(View view) {
      super(view);
   }
}
