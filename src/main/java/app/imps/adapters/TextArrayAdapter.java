/*
 * Shows strings in a single-text row layout, taken from either an array or a List depending on
 * which constructor ran. Both constructors also pass the data to ArrayAdapter, which therefore
 * supplies the count. getView builds each row itself and reads the text from the held array or
 * list.
 */
package app.imps.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import androidx.appcompat.app.AppCompatActivity;

public final class TextArrayAdapter extends ArrayAdapter {
   public final Context context;
   public List items;
   public String[] values;

   public TextArrayAdapter(Context context, String[] values) {
      super(context, 2131492958, 2131296959, values);
      this.context = context;
      this.values = values;
   }

   /**
    * getView casts each item to CharSequence, so the list must hold strings or other CharSequence
    * values.
    */
   public TextArrayAdapter(Context context, List items) {
      super(context, 2131492958, 2131296959, items);
      this.context = context;
      this.items = items;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      // A new row is inflated on every call; convertView is never reused.
      View row = ((LayoutInflater)this.context.getSystemService("layout_inflater")).inflate(2131492958, parent, false);
      TextView textView = (TextView)row.findViewById(2131296959);
      LinearLayout layout = (LinearLayout)row.findViewById(2131296677);
      // the list takes precedence over the array when both could be set
      List items = this.items;
      if(items != null) {
         textView.setText((CharSequence)items.get(position));
      } else {
         textView.setText(this.values[position]);
      }
      return row;
   }
}
