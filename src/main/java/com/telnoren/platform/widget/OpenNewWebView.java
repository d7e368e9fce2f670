/*
 * Adds no behaviour to ZbjWebView; its two constructors cover creation from code and from a
 * layout.
 */
package com.telnoren.platform.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The web view of the embedded order-community page (a ZbjWebView placed in a layout).
 */
public class OpenNewWebView extends ZbjWebView {

    public OpenNewWebView(Context context) {
        super(context);
    }

    public OpenNewWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
