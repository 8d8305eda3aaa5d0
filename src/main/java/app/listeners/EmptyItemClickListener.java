/*
 * An item click listener that ignores every click, for lists whose rows need no action.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

/**
 * Empty item click listener — no-op.
 */
public final class EmptyItemClickListener implements AdapterView.OnItemClickListener {

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // no-op
    }
}
