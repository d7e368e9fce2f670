/*
 * Measures every visible child within one cell, counts them, and sizes itself to the width and to
 * as many cell rows as the children need. onLayout then places the visible children left to right,
 * wrapping after the last column. A screenWidth above 0 replaces the measured width in both steps,
 * and each setter requests a new layout.
 */
package com.alvatia.witkey.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Grid of equal cells (cellWidth x cellHeight): as many columns as fit in the screen width, one row after
 * another, each child centred in its cell.
 */
public class FixGridLayout extends ViewGroup {
	private int cellWidth;
	private int cellHeight;
	private int screenWidth;

	public FixGridLayout(Context context) {
		super(context);
	}

	public FixGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCellWidth(int cellWidth) {
		this.cellWidth = cellWidth;
		requestLayout();
	}

	public void setCellHeight(int cellHeight) {
		this.cellHeight = cellHeight;
		requestLayout();
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
		requestLayout();
	}

	private int columns() {
		int width = screenWidth > 0 ? screenWidth : getMeasuredWidth();
		// A cell width of zero or less, or a width narrower than one cell, gives one column. The
		// guard also keeps the division from dividing by zero.
		if (cellWidth <= 0 || width < cellWidth) {
			return 1;
		}
		return width / cellWidth;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST lets a child be smaller than its cell; onLayout then centres it.
		int cellWidthSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.AT_MOST);
		int cellHeightSpec = MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.AT_MOST);
		int count = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				child.measure(cellWidthSpec, cellHeightSpec);
				count++;
			}
		}
		int width = screenWidth > 0 ? screenWidth : MeasureSpec.getSize(widthMeasureSpec);
		// Same rule as columns(), but it uses the spec size, because the measured width is not yet
		// set at this point.
		int columns = cellWidth <= 0 || width < cellWidth ? 1 : width / cellWidth;
		// Rounds up: 7 children in 3 columns give (7 + 2) / 3 = 3 rows.
		int rows = (count + columns - 1) / columns;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(rows * cellHeight, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int columns = columns();
		int index = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			// Hidden children take no cell. With 3 columns and 100px cells, the fifth visible
			// child (index 4) sits in column 1 of row 1, so x is 100 plus half of the width its
			// cell has left over.
			int x = (index % columns) * cellWidth + (cellWidth - child.getMeasuredWidth()) / 2;
			int y = (index / columns) * cellHeight + (cellHeight - child.getMeasuredHeight()) / 2;
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
			index++;
		}
	}
}
