/*
 * Supplies cells for a LoginOtherServices screen, each pairing the label and the icon at the same
 * position. getView reuses a recycled cell when one is given and otherwise inflates a new one. It
 * then fills the cell's label and icon.
 */
package app.imps.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.imps.activities.LoginOtherServices;

import java.util.List;

public final class ServiceAdapter extends BaseAdapter {
   public final LoginOtherServices activity;
   public final int[] icons;
   public final List labels;

   /**
    * getCount uses labels while getView indexes icons by the same position, so icons needs at
    * least as many entries as labels.
    */
   public ServiceAdapter(LoginOtherServices activity, List labels, int[] icons) {
      this.activity = activity;
      this.icons = icons;
      this.labels = labels;
   }

   @Override
   public final int getCount() {
      return this.labels.size();
   }

   @Override
   public final Object getItem(int position) {
      return null;
   }

   @Override
   public final long getItemId(int position) {
      return 0L;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      // A passed-in cell is reused as is; its views are looked up again on every call because no
      // holder is cached on it.
      if(convertView == null) {
         convertView = ((LayoutInflater)this.activity.getSystemService("layout_inflater")).inflate(2131493021, null);
      }

      TextView labelText = (TextView)convertView.findViewById(2131296959);
      ImageView iconView = (ImageView)convertView.findViewById(2131296631);
      LinearLayout layout = (LinearLayout)convertView.findViewById(2131296677);
      labelText.setText((CharSequence)this.labels.get(position));
      // Sets the label to exactly two lines, so cells keep the same text height however short or
      // long the label is.
      labelText.setLines(2);
      iconView.setImageResource(this.icons[position]);
      return convertView;
   }
}
