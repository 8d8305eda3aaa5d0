package app.pager;

import androidx.fragment.app.s_2;

/**
 * Mutable per-page record whose fields callers set directly.
 */
public final class PageState {

	public boolean dragging;

	public s_2 fragment;

	public float offset;

	public int position;

	public float scale;


}
