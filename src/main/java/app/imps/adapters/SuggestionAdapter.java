/*
 * Shows a list of text suggestions for a Dashboard screen, with each row's text acting as a tap
 * target. getCount and getView read only the items list, and getFilter hands back the filter field
 * unchanged. No constructor sets any field, so the caller must assign items, inflater and filter
 * before use.
 */
package app.imps.adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import app.imps.activities.Dashboard;

import java.util.ArrayList;

import filters.SuggestionFilter;
import app.listeners.NavigationClickListener;

public final class SuggestionAdapter extends BaseAdapter implements Filterable {
   public Dashboard dashboard;
   public ArrayList allItems;
   public ArrayList items;
   public LayoutInflater inflater;
   public SuggestionFilter filter;

   @Override
   public final int getCount() {
      return this.items.size();
   }

   @Override
   public final Filter getFilter() {
      return this.filter;
   }

   @Override
   public final Object getItem(int position) {
      // Returns the position itself, boxed as an Integer, not the suggestion text.
      return position;
   }

   @Override
   public final long getItemId(int position) {
      return 0L;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      // A new row is inflated on every call and convertView is never reused, so each call also
      // builds a new NavigationClickListener with the number 5 and the row's text.
      View row = this.inflater.inflate(2131492958, null);
      String text = (String)this.items.get(position);
      Log.i("text", "" + text);
      TextView textView = (TextView)row.findViewById(2131296959);
      textView.setText(text);
      textView.setOnClickListener(new NavigationClickListener(this, 5, text));
      return row;
   }
}
