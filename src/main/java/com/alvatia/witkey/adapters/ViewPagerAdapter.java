/*
 * Serves a fixed list of prepared page views to a ViewPager: instantiateItem adds the view at the
 * given position to the pager and returns that view itself as the page key, and destroyItem
 * removes the same view again.
 */
package com.alvatia.witkey.adapters;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

	/** Content说明集合 */
	List<View> viewLists;

	public ViewPagerAdapter(List<View> viewLists) {
		this.viewLists = viewLists;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {

		((ViewPager) container).removeView(viewLists.get(position));

	}

	@Override
	public int getCount() {
		return viewLists.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {

		((ViewPager) container).addView(viewLists.get(position), 0);

		return viewLists.get(position);
	}

	@Override
	public boolean isViewFromObject(View container, Object object) {
		// Because instantiateItem returns the page view as its key, a view matches a key only when
		// both are the same object.
		return container == object;
	}

}
