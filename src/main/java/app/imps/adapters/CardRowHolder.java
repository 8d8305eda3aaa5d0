/*
 * Holds the views of one account card for MultiTypeAdapter mode 1. The fields stay null until the
 * adapter assigns them after construction.
 */
package app.imps.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.recyclerview.widget.RecyclerView;

public final class CardRowHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView subtitle;
    public TextView amount;
    public CardView card;

    public CardRowHolder(View rowView) {
        super(rowView);
    }
}
