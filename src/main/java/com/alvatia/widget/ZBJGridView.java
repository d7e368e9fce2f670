/*
 * Makes a grid measure to the full height of all its rows, so a surrounding scroll view scrolls it
 * as one block instead of the grid scrolling inside a fixed box.
 */
package com.alvatia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that shows all its rows (measured to its full height), for use inside a scroll view.
 */
public class ZBJGridView extends GridView {

    public ZBJGridView(Context context) {
        super(context);
    }

    public ZBJGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZBJGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, because its top two
        // bits hold the mode; with AT_MOST the grid takes as much height as its rows need.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
