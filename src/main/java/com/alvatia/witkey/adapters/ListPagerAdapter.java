/*
 * Pages through ListViews the caller supplies via addListView. Each one is attached to the
 * ViewPager when shown and removed when dropped, and the adapter tracks which page is current so
 * getView can return that ListView.
 */
package com.alvatia.witkey.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class ListPagerAdapter extends PagerAdapter {

	public static final String tag = "ListPagerAdapter";
	private Context context = null;
	private List<ListView> mViewList = null;
	private int selectPosition = 0;

	public ListPagerAdapter(Context context) {
		this.context = context;
		mViewList = new ArrayList<ListView>();
	}

	/**
	 * Does not call notifyDataSetChanged, so lists added after the pager is attached need that
	 * call before the pager sees the new count.
	 */
	public void addListView(ListView listView) {
		mViewList.add(listView);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView(mViewList.get(position));
	}

	@Override
	public int getCount() {
		return mViewList.size();
	}
	
	public int getSelectedPosition(){
		return this.selectPosition;
	}
	
	public View getView(){
		// Returns the page at selectPosition, which stays 0 until the pager first reports a
		// primary item.
		return mViewList.get(selectPosition);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		((ViewPager) container).addView(mViewList.get(position));
		return mViewList.get(position);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		// Records the page the pager reports as the one on screen.
		this.selectPosition = position;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

}
