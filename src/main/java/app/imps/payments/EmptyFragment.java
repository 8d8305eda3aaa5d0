/*
 * Shows a fixed layout and holds no state or logic. onCreateView only inflates that layout,
 * without attaching it to the container.
 */
package app.imps.payments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class EmptyFragment extends Fragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View emptyView = inflater.inflate(2131492999, container, false);
        return emptyView;
    }
}
