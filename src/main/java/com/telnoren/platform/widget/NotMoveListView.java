/*
 * Measures the list at its full content height by replacing the parent's height spec; the width
 * spec passes through unchanged.
 */
package com.telnoren.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that is as tall as all its rows, for use inside a scrolling parent: it never scrolls
 * itself.
 */
public class NotMoveListView extends ListView {

    public NotMoveListView(Context context) {
        super(context);
    }

    public NotMoveListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotMoveListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, because its top two
        // bits carry the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
