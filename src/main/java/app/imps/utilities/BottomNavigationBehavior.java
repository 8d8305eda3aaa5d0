/*
 * A CoordinatorLayout behavior that moves its child view along the Y axis during vertical nested
 * scrolls. Positive dy animates the view back to its resting position, and negative dy pushes it
 * down by its own height. It depends on any FrameLayout sibling.
 */
package app.imps.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class BottomNavigationBehavior extends CoordinatorLayout.Behavior<View> {

    public BottomNavigationBehavior() {
    }

    public BottomNavigationBehavior(Context context, AttributeSet attrs) {

    }

    @Override
    public final boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof FrameLayout;
    }

    @Override
    public final void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed, int type) {
        // A dy of 0 starts no animation, so the view stays where it is.
        if (dy > 0) {
            child.animate().translationY(0);
        } else if (dy < 0) {
            child.animate().translationY(child.getHeight());

        }
    }

    @Override
    public final boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int axes, int type) {
        // An axes value of 2 is ViewCompat.SCROLL_AXIS_VERTICAL, so only purely vertical scrolls
        // reach onNestedPreScroll, and a combined value of 3 is refused.
        return axes == 2;
    }
}
