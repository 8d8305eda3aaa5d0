package app.imps.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The dashboard's grid of services. It takes the height of all its rows, so that the screen around it
 * scrolls instead of the grid.
 */
public class CustomGridview extends GridView {
    public CustomGridview(Context context) {
        super(context);
    }

    public CustomGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
