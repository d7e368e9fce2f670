/*
 * A ViewPager subclass adding no behavior beyond its parent.
 */
package com.alvatia.witkey.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class DriftingViewPager extends ViewPager {

	/**
	 * Needed so layout XML can inflate this view.
	 */
	public DriftingViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
