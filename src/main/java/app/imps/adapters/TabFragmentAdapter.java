package app.imps.adapters;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.T_2;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import pager.BasePagerAdapter;

public final class TabFragmentAdapter extends BasePagerAdapter {
    public final FragmentManager fragmentManager;
    public BackStackRecord curTransaction = null;
    public Fragment currentPrimary = null;
    public ArrayList fragments;
    public boolean isFinishing;
    public int mode;
    public ArrayList titles;

    /**
     * Only mode 1 creates the fragment and title lists; in any other mode they stay null, so
     * getCount, getPageTitle and addFragment would throw until they are assigned elsewhere.
     */
    public TabFragmentAdapter(FragmentManager manager, int mode) {
        this(manager, (byte) 0);
        this.mode = mode;
        switch (mode) {
            case 1:
                this.fragments = new ArrayList();
                this.titles = new ArrayList();
                return;
            default:
                return;
        }
    }

    /**
     * Sets only the manager; the byte parameter exists to give this constructor a distinct
     * signature and is ignored.
     */
    public TabFragmentAdapter(FragmentManager manager, byte flag) {
        this.fragmentManager = manager;
    }

    @Override
    public final void destroyItem(Fragment fragment) {
        // All removals between startUpdate and finishUpdate share one lazily created transaction,
        // committed together in finishUpdate.
        if (this.curTransaction == null) {
            this.curTransaction = new BackStackRecord(this.fragmentManager);
        }
        BackStackRecord transaction = this.curTransaction;
        FragmentManager manager = fragment.B;
        // A fragment with no manager or with this adapter's manager may be detached; one owned by
        // another manager throws instead of being queued.
        if (manager == null || manager == transaction.p) {
            // queue a detach of the fragment
            transaction.b(new T_2(6, fragment));
            // Forgetting the primary fragment keeps a detached fragment from being treated as
            // current.
            if (fragment.equals(this.currentPrimary)) {
                this.currentPrimary = null;
                return;
            }
            return;
        }
        throw new IllegalStateException("Cannot detach Fragment attached to a different FragmentManager. Fragment " + fragment.toString() + " is already attached to a FragmentManager.");
    }

    @Override
    public final void finishUpdate() {
        BackStackRecord transaction = this.curTransaction;
        if (transaction != null) {
            // The flag blocks a reentrant commit if finishUpdate is called again while the
            // transaction is executing.
            if (!this.isFinishing) {
                try {
                    this.isFinishing = true;
                    if (transaction.g) {
                        throw new IllegalStateException("This transaction is already being added to the back stack");
                    }
                    // commit the pending transaction immediately
                    FragmentManager manager = transaction.p;
                    // The commit is skipped when the manager has no host or is already executing;
                    // the transaction is still discarded below.
                    if (!(manager.n == null || manager.A)) {
                        manager.x(true);
                        transaction.a(manager.C, manager.D);
                        manager.b = true;
                        try {
                            manager.O(manager.C, manager.D);
                        } finally {
                            manager.d();
                        }
                        manager.Y();
                        manager.t();
                        ((HashMap) manager.c.l).values().removeAll(Collections.singleton(null));
                    }
                } finally {
                    this.isFinishing = false;
                }
            }
            // Cleared even when the commit was skipped, so the next update starts a fresh
            // transaction.
            this.curTransaction = null;
        }
    }

    @Override
    public final int getCount() {
        switch (this.mode) {
            case 0:
                return this.fragments.size();
            default:
                return this.fragments.size();
        }
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        switch (this.mode) {
            case 0:
                return (CharSequence) this.titles.get(position);
            default:
                return (CharSequence) this.titles.get(position);
        }
    }

    @Override
    public final void startUpdate(ViewPager pager) {
        // Fragment pages are tied to the pager's view id, so a pager without an id (-1) is
        // rejected before any update.
        if (pager.getId() == -1) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    /**
     * Titles are indexed in step with fragments, so each fragment must be added together with its
     * title.
     */
    public void addFragment(Fragment fragment, String title) {
        this.fragments.add(fragment);
        this.titles.add(title);
    }
}
