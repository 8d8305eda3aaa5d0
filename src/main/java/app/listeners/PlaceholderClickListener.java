package app.listeners;

import android.view.View;

/**
 * A click listener whose onClick does nothing for any action code, so a view given it takes taps
 * without effect.
 */
public final class PlaceholderClickListener implements View.OnClickListener {

	public final int action;

	public PlaceholderClickListener(final int action) {
		this.action = action;
	}

	private final void prepareView(View view) {
	}

	private final void releaseView(View view) {
	}

	@Override
	public final void onClick(View view) {
	}
}
