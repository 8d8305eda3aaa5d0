/*
 * Long-click listener that returns true, consuming every long press without further action.
 */
package app.callbacks;

import android.view.View;

public final class ConsumingLongClickListener implements View.OnLongClickListener {
  public final boolean onLongClick(View view) {
    return true;
  }
}
