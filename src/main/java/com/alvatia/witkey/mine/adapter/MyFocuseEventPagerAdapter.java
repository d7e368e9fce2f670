/*
 * Supplies a fixed list of fragments to a view pager and takes each page title from a three-entry
 * array indexed by position.
 */
package com.alvatia.witkey.mine.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MyFocuseEventPagerAdapter extends FragmentPagerAdapter {


	/**
	 * The titles are matched to pages by index, so a fourth fragment would have no title and
	 * getPageTitle(3) would throw.
	 */
	private static final String[] titles = { "帖子", "关注", "粉丝"};
	private List<Fragment> arrayList;

	public MyFocuseEventPagerAdapter(List<Fragment> arrayList, FragmentManager fm) {
		super(fm);
		this.arrayList = arrayList;
	}

	@Override
	public Fragment getItem(int i) {
		// A null list means no pages, since getCount then returns 0.
		return (arrayList != null) ? arrayList.get(i) : null;
	}

	@Override
	public int getCount() {
		return (arrayList != null) ? arrayList.size() : 0;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}


}
