/*
 * Plain view holder with two text fields, which the constructor leaves null for the creating code
 * to assign.
 */
package app.imps.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class PairTextHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView subtitle;

    public PairTextHolder(View rowView) {
        super(rowView);
    }
}
