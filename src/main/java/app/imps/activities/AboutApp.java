/*
 * Builds a swipeable pager of information pages with a row of dot indicators under it. onCreate
 * fills a TabFragmentAdapter with a version page, an extra page for five particular package names,
 * and a closing page. It then creates one dot per page and registers DotIndicatorListener with
 * this activity for page changes.
 */
package app.imps.activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.imps.R;

import app.imps.adapters.TabFragmentAdapter;
import app.imps.payments.BlankFragment;
import app.imps.payments.EmptyFragment;
import app.imps.payments.VersionFragment;
import base.BaseActivity;
import app.listeners.DotIndicatorListener;

public class AboutApp   extends BaseActivity {
	public ViewPager pager;
	public TabFragmentAdapter adapter;
	public ImageView dots[];
	public LinearLayout dotsLayout;
	public int pageCount;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		pager = (ViewPager) findViewById(R.id.pager);
		dotsLayout = (LinearLayout) findViewById(R.id.dotsLayout);
		adapter = new TabFragmentAdapter(getSupportFragmentManager(), 1);
		adapter.addFragment(new VersionFragment(), "");

			// The extra page is added only when the installed package name matches one of the five
			// listed, so those builds get three pages and all others get two.
			if(getApplicationContext().getPackageName().equals("app.imps.gayatri")||getApplicationContext().getPackageName().equals("app.imps.pochampally")||getApplicationContext().getPackageName().equals("app.imps.adarsh")||getApplicationContext().getPackageName().equals("app.imps.saraspur")||getApplicationContext().getPackageName().equals("app.imps.mansing")) {
				adapter.addFragment(new EmptyFragment(), "");
			}

				adapter.addFragment(new BlankFragment(), "");

		pager.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		pager.setCurrentItem(0);
		// Read after every page is added, so the dot count equals the pager's page count.
		pageCount = adapter.fragments.size();
		dots = new ImageView[pageCount];
		for (int i = 0; i < pageCount; i++) {
			dots[i] = new ImageView(this);
			dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(4, 0, 4, 0);
			dotsLayout.addView(dots[i], params);
		}
		// The first dot is marked selected to match setCurrentItem(0); there are always at least
		// two pages, so index 0 exists.
		dots[0].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
		pager.setOnPageChangeListener(new DotIndicatorListener(this));
	}
}
