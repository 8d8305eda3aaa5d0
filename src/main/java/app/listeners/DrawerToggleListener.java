package app.listeners;

import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Drawer listener that manages the hamburger / back arrow indicator on the
 * toolbar, updating it as the drawer slides open and closed.
 */
public final class DrawerToggleListener extends ActionBarDrawerToggle {

    public final NavigationActivity activity;
    public final DrawerLayout drawerLayout;

    public DrawerToggleListener(NavigationActivity navigationActivity, NavigationActivity activityContext,
                                DrawerLayout drawerLayout, Toolbar toolbar) {
        // With a toolbar, its navigation button handles taps; without one, the activity's app
        // bar does.
        super(activityContext, drawerLayout, toolbar, 2131821409, 2131820908);
        this.activity = navigationActivity;
        this.drawerLayout = drawerLayout;
    }

    // -----------------------------------------------------------------
    //  Drawer callbacks
    // -----------------------------------------------------------------

    // drawer opened
    @Override
    public final void onDrawerOpened(View drawerView) {
        // Fully open shows the arrow state and the close description for accessibility.
        super.onDrawerOpened(drawerView);
        activity.invalidateOptionsMenu();
    }

    // drawer closed
    @Override
    public final void onDrawerClosed(View drawerView) {
        // Fully closed shows the hamburger state and the open description.
        super.onDrawerClosed(drawerView);
        activity.invalidateOptionsMenu();
    }
}
