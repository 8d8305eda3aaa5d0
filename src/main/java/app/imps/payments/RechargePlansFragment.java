/*
 * Shows one category of recharge plans in a vertical list. It looks up the category name at
 * RechargeBrowsePlans.pageIndex in categoryNames, takes that category's items from plansByCategory
 * and binds them through a MultiTypeAdapter built with 3. All three values are static on
 * RechargeBrowsePlans, so pageIndex must already point at the wanted category when this view is
 * created.
 */
package app.imps.payments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.imps.activities.RechargeBrowsePlans;

import java.util.List;

import androidx.appcompat.app.AppCompatActivity;

import app.imps.adapters.MultiTypeAdapter;

public class RechargePlansFragment extends Fragment {
    public RecyclerView plansRecycler;
    public MultiTypeAdapter plansAdapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(2131493006, container, false);
        plansRecycler = root.findViewById(2131296825);

        try {
            // Any exception during the lookup or adapter setup is printed, and the root may then
            // be returned without an adapter attached.
            String category = (String) RechargeBrowsePlans.categoryNames.get(RechargeBrowsePlans.pageIndex);
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            List items = (List) RechargeBrowsePlans.plansByCategory.get(category);
            MultiTypeAdapter adapter = new MultiTypeAdapter(3);
            adapter.source = activity;
            // The adapter gets the activity, the category's item list and an inflater from the
            // same activity before it is attached.
            adapter.items = items;
            adapter.inflater = LayoutInflater.from(activity);
            plansAdapter = adapter;
            plansRecycler.setLayoutManager(new LinearLayoutManager(activity));
            plansRecycler.setAdapter(plansAdapter);
            plansAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return root;
    }
}
