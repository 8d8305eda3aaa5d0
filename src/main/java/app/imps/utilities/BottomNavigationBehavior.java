package app.imps.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import behavior.ScrollBehavior;

public class BottomNavigationBehavior extends ScrollBehavior {

    public BottomNavigationBehavior() {
    }

    public BottomNavigationBehavior(Context context, AttributeSet attrs) {

    }

    @Override
    public final boolean layoutDependsOn(View parent, View child) {
        return child instanceof FrameLayout;
    }

    @Override
    public final void onNestedScrollDirection(View child, int dy) {
        if (dy > 0) {
            child.animate().translationY(0);
        } else if (dy < 0) {
            child.animate().translationY(child.getHeight());

        }
    }

    @Override
    public final boolean acceptsNestedScrollType(View child, int scrollType) {
        return scrollType == 2;
    }
}
