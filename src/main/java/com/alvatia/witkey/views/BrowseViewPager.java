/*
 * Turns swipe paging on or off at run time through one flag that both touch hooks check.
 */
package com.alvatia.witkey.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 实现ViewPager中左右滑动不起作用
 * 
 * @ClassName: BrowseViewPager
 * 
 */
public class BrowseViewPager extends ViewPager {

	public BrowseViewPager(Context context) {
		super(context);
	}

	public BrowseViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Starts true, so a new pager ignores swipes until setCanTouch(false) is called.
	 */
	private boolean canTouch = true;

	public boolean isCanTouch() {
		return canTouch;
	}

	public void setCanTouch(boolean canTouch) {
		this.canTouch = canTouch;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When canTouch is true, returning false here and in onInterceptTouchEvent leaves touches
		// to children and parents, so no page drag starts; when false, normal ViewPager handling
		// applies.
		return canTouch ? false : super.onTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return canTouch ? false : super.onInterceptTouchEvent(event);
	}
}
