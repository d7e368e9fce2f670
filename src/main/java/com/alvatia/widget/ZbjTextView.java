/*
 * Gives TextView a name in this package and adds nothing; its three constructors pass the context,
 * attributes and style straight through, so it can be declared in XML layouts.
 */
package com.alvatia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text view of the chat notices and message boxes.
 */
public class ZbjTextView extends TextView {

    public ZbjTextView(Context context) {
        super(context);
    }

    public ZbjTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZbjTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
