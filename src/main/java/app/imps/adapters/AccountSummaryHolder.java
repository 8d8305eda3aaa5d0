/*
 * Holds the seven text views of one row that MultiTypeAdapter binds in its default mode. The
 * constructor looks nothing up, so the adapter assigns every field after creating it.
 */
package app.imps.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class AccountSummaryHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView subtitle;
    public TextView rate;
    public TextView maturity;
    public TextView interest;
    public TextView term;
    public TextView balanceLabel;

    public AccountSummaryHolder(View rowView) {
        super(rowView);
    }
}
