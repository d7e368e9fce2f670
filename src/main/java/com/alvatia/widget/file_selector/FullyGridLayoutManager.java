/*
 * A grid layout manager that switches auto-measure on and vertical scrolling off.
 */
package com.alvatia.widget.file_selector;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A GridLayoutManager for a RecyclerView inside a scroll view: it lays out all its rows (the
 * RecyclerView takes its whole content height) and leaves scrolling to the parent.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
        // Auto-measure lets the RecyclerView size itself from its laid-out children rather than
        // the space offered, which is what gives it its full content height.
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
