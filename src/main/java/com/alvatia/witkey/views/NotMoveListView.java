/*
 * A ListView that measures to the full height of its items instead of scrolling, so all rows show
 * inside an outer scrolling parent.
 */
package com.alvatia.witkey.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NotMoveListView extends ListView {

	public NotMoveListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NotMoveListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 把高度设置成包裹内容的高度来达到不滚动的目的
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		// Integer.MAX_VALUE >> 2 is the largest size that fits a MeasureSpec's size bits, so
		// AT_MOST lets the list take as much height as its items need.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
