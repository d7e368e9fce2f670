/*
 * Subclass with no behaviour of its own: each of the three constructors passes its arguments
 * straight to the parent, so it accepts the same attributes and styles.
 */
package com.telnoren.platform.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's text view (message boxes, notice cards); one with com.alvatia.widget.ZbjTextView, so a
 * layout holding it serves the readers of either.
 */
public class ZbjTextView extends com.alvatia.widget.ZbjTextView {

    public ZbjTextView(Context context) {
        super(context);
    }

    public ZbjTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZbjTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
