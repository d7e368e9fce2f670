/*
 * Expandable list whose constructors and two-argument expandGroup only pass through to
 * ExpandableListView; expandGroup returns the superclass result unchanged.
 */
package com.alvatia.witkey.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class MyExpandableListView extends ExpandableListView {

	public MyExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MyExpandableListView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Silences lint's newer-API warning for the two-argument expandGroup.
	 */
	@SuppressLint("NewApi") @Override
	public boolean expandGroup(int groupPos, boolean animate) {
		boolean flag = super.expandGroup(groupPos, animate);

		return flag;
	}
}
