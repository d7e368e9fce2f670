package com.telnoren.platform.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The app's text view (message boxes, notice cards).
 */
public class ZbjTextView extends AppCompatTextView {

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
