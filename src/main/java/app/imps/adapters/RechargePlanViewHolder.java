/*
 * Holds one recharge-plan row for MultiTypeAdapter mode 3, whose container receives the row's
 * click listener. The adapter assigns every field after construction.
 */
package app.imps.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class RechargePlanViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView subtitle;
    public TextView detail;
    public TextView amount;
    public LinearLayout container;

    public RechargePlanViewHolder(View rowView) {
        super(rowView);
    }
}
