package app.pager;

/**
 * All three methods are implicitly public and abstract, whether declared so or not.
 */
public interface PageChangeListener {

	/**
	 * Invoked when the current page is scrolled.
	 */
	 void onPageScrolled(int position, float positionOffset);

	/**
	 * Invoked when a new page becomes selected.
	 */
	public abstract void onPageSelected(int position);

	/**
	 * Invoked when the scroll state changes.
	 */
	public abstract void onPageScrollStateChanged(int state);
}
