/*
 * Keeps the page dots of an about screen in step with a view pager. Scroll callbacks do nothing,
 * so only a page selection changes the dots.
 */
package app.listeners;

import app.imps.activities.AboutApp;

import androidx.viewpager.widget.ViewPager;

public final class DotIndicatorListener implements ViewPager.OnPageChangeListener {
    public final AboutApp activity;

    public DotIndicatorListener(AboutApp activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    // Resets every page dot, then marks the dot of the selected page.
    @Override
    public final void onPageSelected(int position) {
        AboutApp d = this.activity;
        // Requires dots to hold at least pageCount entries, and the selected position to index
        // into dots.
        for (int i = 0; i < d.pageCount; i++) {
            d.dots[i].setImageDrawable(d.getResources().getDrawable(2131230963));
        }
        d.dots[position].setImageDrawable(d.getResources().getDrawable(2131230989));

    }


}
