package app.imps.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for a statement row in MultiTypeAdapter mode 5; a click on icon opens the remark screen
 * through NavigationClickListener code 7.
 */
public final class TransactionRowHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView date;
    public TextView subtitle;
    public TextView amount;
    public ImageView icon;

    public TransactionRowHolder(View rowView) {
        super(rowView);
    }
}
