/*
 * Holds the key and value labels of a mode-0 PairListAdapter row, assigned right after the holder
 * is built.
 */
package app.imps.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class PairViewHolder extends RecyclerView.ViewHolder {
   public TextView keyText;
   public TextView valueText;

   public PairViewHolder(View view) {
      super(view);
   }
}
