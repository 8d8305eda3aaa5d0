package filters;

import android.widget.Filter;

import java.util.ArrayList;

import app.imps.adapters.SuggestionAdapter;

/**
 * Narrows the dashboard search suggestions: keeps the entries of allItems that contain the typed
 * text, ignoring case, and shows them through the adapter's items.
 */
public final class SuggestionFilter extends Filter {
   public final SuggestionAdapter adapter;

   public SuggestionFilter(SuggestionAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   protected final FilterResults performFiltering(CharSequence constraint) {
      String query = constraint == null ? "" : constraint.toString().toLowerCase();
      ArrayList matched = new ArrayList();
      for (Object item : this.adapter.allItems) {
         if (((String)item).toLowerCase().contains(query)) {
            matched.add(item);
         }
      }
      FilterResults results = new FilterResults();
      results.values = matched;
      results.count = matched.size();
      return results;
   }

   @Override
   protected final void publishResults(CharSequence constraint, FilterResults results) {
      this.adapter.items = (ArrayList)results.values;
      this.adapter.notifyDataSetChanged();
   }
}
