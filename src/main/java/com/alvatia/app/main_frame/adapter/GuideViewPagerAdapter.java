/*
 * Feeds a ViewPager from a list of ready-made page views supplied by the caller: each page view is
 * added to the pager when it is instantiated and removed by the same index when destroyed, and
 * because the view itself is returned as the key, isViewFromObject matches by identity.
 */
package com.alvatia.app.main_frame.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导 ViewPager Adapter
 * 
 */
public class GuideViewPagerAdapter extends PagerAdapter {

	private List<View> pages = new ArrayList<View>();

	private Context context;

	public GuideViewPagerAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the given list by reference and has the pager rebuild; the list must not be null,
	 * since getCount calls size on it.
	 */
	public void setPages(List<View> pages) {
		this.pages = pages;
		this.notifyDataSetChanged();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView(pages.get(position));
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		((ViewPager) container).addView(pages.get(position), 0);
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
