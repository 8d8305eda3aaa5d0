package app.imps.adapters;

import android.view.View;
import android.widget.TextView;

import n0.BaseViewHolder;

/**
 * Header holder for MultiTypeAdapter mode 0; title and subtitle are assigned after construction.
 */
public final class SimpleTextHolder extends BaseViewHolder {
    public TextView title;
    public TextView subtitle;

    public SimpleTextHolder(View rowView) {
        super(rowView);
    }
}
