/*
 * Drives a zoom-and-slide effect on the activity's coordinatorLayout while the navigation drawer
 * moves. Only the slide callback does anything; the open, close and state callbacks are empty.
 */
package app.listeners;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Slides and scales the navigation content view (coordinatorLayout)
 * proportionally as the drawer is opened/closed, producing the zoom-out effect.
 */
public final class ContentSlideListener implements DrawerLayout.DrawerListener {

    public final NavigationActivity activity;

    public ContentSlideListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        // no-op
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        // no-op
    }

    @Override
    public final void onDrawerStateChanged(int newState) {
        // no-op
    }

    @Override
    public final void onDrawerSlide(View drawerView, float slideOffset) {
        // slideOffset runs from 0 (closed) to 1 (open), so the content shrinks to 70% at most. At
        // 0.5 the scale is 1 - 0.15 = 0.85.
        float scaleAmount = 0.3f * slideOffset;
        float scaleFactor = 1.0f - scaleAmount;

        activity.coordinatorLayout.setScaleX(scaleFactor);
        activity.coordinatorLayout.setScaleY(scaleFactor);
        // Scaling pivots on the view's centre by default, so half the lost width is subtracted to
        // keep the left edge against the drawer. With a 300 px drawer, 1000 px content and offset
        // 1, the shift is 300 - 150 = 150.
        float slideX = drawerView.getWidth() * slideOffset
                - activity.coordinatorLayout.getWidth() * scaleAmount / 2.0f;
        activity.coordinatorLayout.setTranslationX(slideX);
    }
}
