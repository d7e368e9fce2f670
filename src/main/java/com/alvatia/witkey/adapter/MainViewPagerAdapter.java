/*
 * Pager adapter that serves a caller-supplied list of fragments as pages and labels each page from
 * a fixed five-entry title table.
 */
package com.alvatia.witkey.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 首页adapter
 *
 */
public class MainViewPagerAdapter extends FragmentPagerAdapter {

	private List<Fragment> arrayList;

	/**
	 * Indexed by page position, so the fragment list should hold at most five entries, or
	 * getPageTitle will throw ArrayIndexOutOfBoundsException.
	 */
	private static final String [] titles = {"广场", "生意", "社群", "社区", "我的"};

	public MainViewPagerAdapter(List<Fragment> arrayList, FragmentManager fm) {
		super(fm);
		this.arrayList = arrayList;
	}


	@Override
	public Fragment getItem(int i) {
		// A null list returns null here, but getCount then reports zero.
		return arrayList != null ? arrayList.get(i) : null;
	}

	@Override
	public int getCount() {
		return arrayList != null ? arrayList.size() : 0;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}
