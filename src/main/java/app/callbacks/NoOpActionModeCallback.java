/*
 * Action mode callback whose onCreateActionMode returns false, so any action mode started with it
 * is aborted; the other callbacks do nothing.
 */
package app.callbacks;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

public final class NoOpActionModeCallback implements ActionMode.Callback {
  public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
    return false;
  }

  public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
    return false;
  }

  public final void onDestroyActionMode(ActionMode actionMode) {
  }

  public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
    return false;
  }
}
