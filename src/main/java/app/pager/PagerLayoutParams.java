/*
 * Pager layout parameters that add gravity, a decor flag, a width factor and a needs-measure flag
 * to the standard width and height.
 */
package app.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class PagerLayoutParams extends ViewGroup.LayoutParams {

	public boolean decor;
	public int gravity;

	public boolean needsMeasure;

	public float widthFactor;


	/**
	 * Only width and height are set here; the added fields keep their Java defaults.
	 */
	public PagerLayoutParams(int width, int height) {
		super(width, height);
	}

	public PagerLayoutParams(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
