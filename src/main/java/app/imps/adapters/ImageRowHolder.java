/*
 * Plain view holder for an icon, a label and their container. The constructor assigns nothing, so
 * the creating code must set all three fields.
 */
package app.imps.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageRowHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView label;
    public LinearLayout container;

    public ImageRowHolder(View rowView) {
        super(rowView);
    }
}
