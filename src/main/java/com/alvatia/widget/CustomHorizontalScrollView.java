/*
 * Passes every scroll change of a HorizontalScrollView to an optional listener, with the new left
 * and top offsets. The view keeps no state beyond that listener.
 */
package com.alvatia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A HorizontalScrollView that tells a listener where it has scrolled to, so a list can give a
 * recycled row back its scroll position.
 */
public class CustomHorizontalScrollView extends HorizontalScrollView {

    public interface HorizontalScrollListener {
        /**
         * l is the new horizontal scroll offset in pixels, and t the vertical one, exactly as
         * passed to onScrollChanged.
         */
        void onScrolled(int l, int t);
    }

    private HorizontalScrollListener horizontalScrollListener;

    public CustomHorizontalScrollView(Context context) {
        super(context);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHorizontalScrollListener(HorizontalScrollListener listener) {
        this.horizontalScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first, so its own handling is done before the listener hears of the
        // change. Scrolls made from code, such as scrollTo, also arrive here, not only drags.
        super.onScrollChanged(l, t, oldl, oldt);
        if (horizontalScrollListener != null) {
            horizontalScrollListener.onScrolled(l, t);
        }
    }
}
