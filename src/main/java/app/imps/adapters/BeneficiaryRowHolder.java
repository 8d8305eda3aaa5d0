/*
 * Holds the views of one beneficiary row for MultiTypeAdapter mode 2. The constructor looks
 * nothing up, so the adapter assigns each field after creating it. The edit and delete icons
 * receive fresh click listeners on every bind.
 */
package app.imps.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.recyclerview.widget.RecyclerView;

public final class BeneficiaryRowHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView account;
    public TextView bank;
    public TextView ifsc;
    public TextView branch;
    public TextView type;
    public CardView card;
    public ImageView editButton;
    public ImageView deleteButton;
    public TextView footer;

    public BeneficiaryRowHolder(View rowView) {
        super(rowView);
    }
}
