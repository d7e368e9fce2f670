/*
 * Expandable list that asks its parent for up to the largest size a MeasureSpec can hold, so it
 * measures at the full height of its rows instead of scrolling; the shift by 2 keeps the size
 * clear of the two mode bits.
 */
package com.alvatia.witkey.widgets;

import android.content.Context;
import android.util.AttributeSet;

public class NotMoveExpandableListView extends MyExpandableListView {

	public NotMoveExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public NotMoveExpandableListView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// measure with all the height it needs so every row is shown
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);

	}
}
