package app.listeners;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import watchers.ActionClickListener;

/**
 * Drawer listener that manages the hamburger / back arrow indicator on the
 * toolbar, updating it as the drawer slides open and closed.
 */
public final class DrawerToggleListener implements d0.b_2 {

    public final NavigationActivity activity;
    /**
     * Set once the missing-icon warning is logged, so it appears only once.
     */
    public boolean warnedNoIcon;
    public final l.a delegate;
    public final DrawerLayout drawerLayout;
    public final int openResId;
    public final int closeResId;
    public final n.a arrowDrawable;

    public DrawerToggleListener(NavigationActivity navigationActivity, NavigationActivity activityContext,
                                DrawerLayout drawerLayout, Toolbar toolbar) {
        this.activity = navigationActivity;
        this.warnedNoIcon = false;

        if (toolbar != null) {
            // With a toolbar, its navigation button handles taps; without one, the activity's app
            // bar delegate does.
            this.delegate = new A.c_2(toolbar);
            toolbar.setNavigationOnClickListener(new ActionClickListener(8, this));
        } else {
            l.q_2 appCompatDelegate = (l.q_2) activityContext.k();
            this.delegate = new l.k_2(appCompatDelegate, 2);
        }

        this.drawerLayout = drawerLayout;
        this.openResId = 2131821409;
        this.closeResId = 2131820908;
        this.arrowDrawable = new n.a(this.delegate.d());
        // The delegate is set up only once the arrow drawable exists.
        this.delegate.p();
    }

    // -----------------------------------------------------------------
    //  Drawer callbacks
    // -----------------------------------------------------------------

    // drawer opened
    @Override
    public final void a() {
        // Fully open shows the arrow state and the close description for accessibility.
        setIndicatorOffset(1.0F);
        delegate.b(closeResId);
        activity.invalidateOptionsMenu();
    }

    // drawer closed
    @Override
    public final void b() {
        // Fully closed shows the hamburger state and the open description.
        setIndicatorOffset(0.0F);
        delegate.b(openResId);
        activity.invalidateOptionsMenu();
    }

    // drawer slide
    @Override
    public final void c(View drawerView, float slideOffset) {
        // The offset is clamped to 0 to 1, so overshoot while sliding cannot push the drawable out
        // of range.
        setIndicatorOffset(Math.min(1.0F, Math.max(0.0F, slideOffset)));
    }

    // -----------------------------------------------------------------
    //  Internal helpers
    // -----------------------------------------------------------------

    public final void setIndicatorOffset(float offset) {
        final n.a drawable = arrowDrawable;
        // The flip flag changes only at the ends; between them it keeps its last value, so the
        // icon turns one way when opening and the other when closing.
        if (offset == 1.0F) {
            if (!drawable.i) {
                drawable.i = true;
                drawable.invalidateSelf();
            }
        } else if (offset == 0.0F && drawable.i) {
            drawable.i = false;
            drawable.invalidateSelf();
        }
        // Redraws only when the offset changes, saving invalidations on repeated callbacks.
        if (drawable.j != offset) {
            drawable.j = offset;
            drawable.invalidateSelf();
        }
    }
}
