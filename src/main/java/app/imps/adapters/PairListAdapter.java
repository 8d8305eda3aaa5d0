/*
 * Shows two parallel lists as two-text rows, where row i pairs keys.get(i) with values.get(i). The
 * constructor overload fixes the mode: 0 uses the PairViewHolder layout and 1 uses the
 * PairTextHolder layout. Both modes put the key in the first text and the value in the second. All
 * fields are final and set in the constructor, so the lists passed in are the ones shown.
 */
package app.imps.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import base.BaseActivity;

public final class PairListAdapter extends RecyclerView.Adapter {
   /**
    * Set only by which constructor runs: 1 for the BaseActivity overload, 0 for the
    * AppCompatActivity overload.
    */
   public final int viewType;
   public final List keys;
   public final ArrayList values;
   public final LayoutInflater inflater;

   /**
    * Java picks the overload from the argument's declared type. An argument declared as
    * BaseActivity selects this constructor and mode 1, while one declared as AppCompatActivity
    * selects the other constructor and mode 0.
    */
   public PairListAdapter(BaseActivity activity, List keys, ArrayList values) {
      this.viewType = 1;
      this.keys = keys;
      this.values = values;
      this.inflater = LayoutInflater.from(activity);
   }

   public PairListAdapter(AppCompatActivity activity, List keys, ArrayList values) {
      this.viewType = 0;
      this.keys = keys;
      this.values = values;
      this.inflater = LayoutInflater.from(activity);
   }

   @Override
   public final int getItemCount() {
      switch(this.viewType) {
      case 0:
         return this.values.size();
      default:
         return this.values.size();
      }
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      switch(this.viewType) {
      case 0: {
         PairViewHolder pairHolder = (PairViewHolder)holder;
         // Both entries are cast to String, so both lists must hold strings or the bind throws a
         // ClassCastException.
         String value = (String)this.values.get(position);
         String key = (String)this.keys.get(position);
         pairHolder.keyText.setText(key);
         pairHolder.valueText.setText(value);
         return;
      }
      default: {
         PairTextHolder textHolder = (PairTextHolder)holder;
         String value = (String)this.values.get(position);
         String key = (String)this.keys.get(position);
         textHolder.title.setText(key);
         textHolder.subtitle.setText(value);
         return;
      }
      }
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
      switch(this.viewType) {
      case 0: {
         View view = this.inflater.inflate(2131492953, parent, false);
         PairViewHolder pairHolder = new PairViewHolder(view);
         pairHolder.keyText = (TextView)view.findViewById(2131296962);
         pairHolder.valueText = (TextView)view.findViewById(2131296965);
         LinearLayout layout = (LinearLayout)view.findViewById(2131296677);
         ImageView imageView = (ImageView)view.findViewById(2131296637);
         return pairHolder;
      }
      default: {
         View view = this.inflater.inflate(2131493107, parent, false);
         PairTextHolder textHolder = new PairTextHolder(view);
         textHolder.title = (TextView)view.findViewById(2131296962);
         textHolder.subtitle = (TextView)view.findViewById(2131296965);
         return textHolder;
      }
      }
   }
}
