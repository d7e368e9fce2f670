/*
 * Vertical layout that keeps exactly visibleItems child rows, asking the adapter for each row's
 * view and reusing the rows it already has. It takes every touch from its children; a drag of one
 * row height changes currentItem by one, which redraws the rows and tells the changing listeners,
 * while press and release tell the scrolling listeners.
 */
package com.telnoren.platform.widget.wheelview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of items: shows visibleItems items with the current one in the middle. Dragging up
 * or down by an item's height turns it by one item.
 */
public class WheelView extends LinearLayout {

    private int visibleItems = 5;
    /**
     * Adapter index starting at 0; only setCurrentItem changes it.
     */
    private int currentItem;
    private AbstractWheelTextAdapter adapter;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        // Rows are rebuilt at once: new ones are added when the count grows, and the extra ones
        // are removed when it shrinks.
        showItems();
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        this.adapter = adapter;
        // The old rows are dropped because they came from the previous adapter and are not reused
        // with the new one.
        removeAllViews();
        showItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        // With 10 items, 12 becomes 9 and -3 becomes 0; when the clamped value equals the current
        // one, nothing is redrawn and no listener is told.
        index = Math.max(0, Math.min(adapter.getItemsCount() - 1, index));
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        showItems();
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, currentItem);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /** One slot per visible row; rows beyond the items stay empty. */
    private void showItems() {
        if (adapter == null) {
            return;
        }
        // With 5 rows half is 2, so current item 0 fills the slots with indexes -2 to 2: the first
        // two rows are hidden and the last three show items 0, 1 and 2.
        int half = visibleItems / 2;
        for (int slot = 0; slot < visibleItems; slot++) {
            int index = currentItem - half + slot;
            View cached = slot < getChildCount() ? getChildAt(slot) : null;
            // Out-of-range indexes are clamped to a real item so the adapter always gets a valid
            // index; such a row is then hidden instead.
            View item = adapter.getItem(Math.max(0, Math.min(adapter.getItemsCount() - 1, index)), cached, this);
            // INVISIBLE rather than GONE, so empty rows keep their height and the current item
            // stays in the middle row.
            item.setVisibility(index >= 0 && index < adapter.getItemsCount() ? VISIBLE : INVISIBLE);
            if (cached == null) {
                addView(item);
            }
        }
        // Removes the rows left over after visibleItems was lowered, starting from the bottom.
        while (getChildCount() > visibleItems) {
            removeViewAt(getChildCount() - 1);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Taking every touch means the child rows never see one; onTouchEvent below handles the
        // whole gesture.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingStarted(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // The first row's height is the step size, kept at least 1 so the division below
                // is never by zero.
                int itemHeight = getChildCount() > 0 ? Math.max(1, getChildAt(0).getHeight()) : 1;
                float moved = event.getY() - lastY;
                if (Math.abs(moved) >= itemHeight) {
                    // Truncates toward zero: with 40 px rows, a 95 px drag down gives 2 steps and
                    // moves lastY by 80, so the remaining 15 px count toward the next step.
                    int steps = (int) (moved / itemHeight);
                    lastY += steps * itemHeight;
                    // Dragging down brings earlier items, hence the minus.
                    setCurrentItem(currentItem - steps);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingFinished(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
