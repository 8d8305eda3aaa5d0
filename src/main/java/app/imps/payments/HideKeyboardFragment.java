/*
 * Fragment that inflates a fixed layout and hides the soft keyboard each time the fragment becomes
 * hidden. The keyboard is closed using the window token of the currently focused view.
 */
package app.imps.payments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

public class HideKeyboardFragment extends Fragment {

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            try {
                Activity activity = getActivity();
                InputMethodManager imm = (InputMethodManager) activity.getSystemService("input_method");
                View focus = activity.getCurrentFocus();
                if (focus == null) {
                    // A new, unattached View is used when nothing has focus; any exception on this
                    // path, such as a missing activity, is swallowed.
                    focus = new View(activity);
                }
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            } catch (Exception ignore) {
                // Ignore if no input method manager or view exists
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(2131493003, container, false);
    }
}
