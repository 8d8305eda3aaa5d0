/*
 * Holds the title and subtitle views of a MultiTypeAdapter mode 0 row, which the adapter assigns
 * after construction.
 */
package app.imps.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SimpleTextHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView subtitle;

    public SimpleTextHolder(View rowView) {
        super(rowView);
    }
}
