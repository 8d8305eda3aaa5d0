package app.pager;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

/**
 * Base class providing the adapter to populate pages inside of
 * a {@link ViewPager}.
 */

public abstract class ViewPagerAdapter {
    public final DataSetObservable observable = new DataSetObservable();
    /**
     * A single observer kept apart from those registered on observable; it is always notified
     * first.
     */
    public DataSetObserver observer;

    /**
     * Return the number of views available.
     */
     public abstract int getCount();


     public abstract void bindViewPager(ViewPager pager);


    /**
     * Return a title representing the contents of the pager views.
     */
    public abstract CharSequence getPageTitle(int position);

    /**
     * Notifies the single observer and then all registered observers
     * that the set of pages has changed.
     */
    public final void notifyDataSetChanged() {
        // Only the read and call of observer run under the lock; observable notifies afterwards,
        // outside it.
        synchronized (this) {
            if (observer != null) {
                observer.onChanged();
            }
        }
        observable.notifyChanged();
    }


    public abstract void commitTransaction(Fragment fragment);

    public abstract void clearTransactions();
}
