/*
 * Supplies pager pages from a list of fragments with a parallel list of titles. Pages are appended
 * through addFragment, and getItem, getCount and getPageTitle read the two lists by position.
 */
package app.imps.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public final class TabFragmentAdapter extends FragmentPagerAdapter {
    public final FragmentManager fragmentManager;
    public ArrayList fragments;
    public int mode;
    public ArrayList titles;

    /**
     * Only mode 1 creates the lists; with any other mode they stay null until assigned, so
     * addFragment, getCount and getPageTitle would throw a NullPointerException.
     */
    public TabFragmentAdapter(FragmentManager manager, int mode) {
        // Delegates to the byte overload, which calls the FragmentPagerAdapter constructor and
        // keeps the manager, before the mode is stored.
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

    public TabFragmentAdapter(FragmentManager manager, byte flag) {
        super(manager);
        this.fragmentManager = manager;
    }

    @Override
    public final int getCount() {
        // Both branches return the fragment count, so the mode does not affect it.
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
    public final Fragment getItem(int position) {
        return (Fragment) this.fragments.get(position);
    }

    public void addFragment(Fragment fragment, String title) {
        // Fragment and title are appended together so that index i in both lists describes the
        // same page.
        this.fragments.add(fragment);
        this.titles.add(title);
    }
}
