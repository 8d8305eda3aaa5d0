/*
 * Holds the views of one transaction-history row for MultiTypeAdapter mode 6, whose detailsLayout
 * gets a NavigationClickListener on bind. The fields stay null until the adapter assigns them.
 */
package app.imps.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class DetailTextHolder extends RecyclerView.ViewHolder {
    public LinearLayout detailsLayout;
    public TextView title;
    public TextView subtitle;
    public TextView status;
    public TextView date;
    public TextView description;
    public TextView amount;

    public DetailTextHolder(View rowView) {
        super(rowView);
    }
}
