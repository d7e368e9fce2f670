/*
 * Wraps ViewPager so that an IllegalArgumentException thrown while deciding whether to intercept a
 * touch is printed and treated as not intercepting.
 */
package com.alvatia.witkey.activity.gallery;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context){
		super(context);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean result=false;
		try{
			result = super.onInterceptTouchEvent(event);
		}catch(IllegalArgumentException ex){
			ex.printStackTrace();
		}
		return result;
		}
		
}
