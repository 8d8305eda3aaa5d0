/*
 * Tab listener for the recharge plans screen that stores the selected tab's position in the static
 * RechargeBrowsePlans.pageIndex. Unselect and reselect events are ignored.
 */
package app.listeners;

import app.imps.activities.RechargeBrowsePlans;
import com.google.android.material.tabs.TabLayout;

public final class BrowsePlansListener implements TabLayout.OnTabSelectedListener {
    public BrowsePlansListener() {}

    @Override
    public final void onTabSelected(TabLayout.Tab result) {
        // pageIndex is static, so every RechargeBrowsePlans instance sees the same value.
        RechargeBrowsePlans.pageIndex = result.getPosition();
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab result) {}

    @Override
    public final void onTabReselected(TabLayout.Tab result) {}
}
