/*
 * Mutable holder for a page's fragment, position, offset, scale and dragging flag.
 */
package app.pager;

import androidx.fragment.app.Fragment;

public final class PageState {

	public boolean dragging;

	public Fragment fragment;

	public float offset;

	public int position;

	public float scale;


}
