/*
 * Exposes the parent web view's setData under the name loadWithCallback. The constructors and that
 * method only forward, so loading, messaging and listener handling all belong to the parent.
 */
package com.alvatia.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's web view (com.telnoren.platform.widget.ZbjWebView) under the name the school
 * screens use: loadWithCallback(url, listener) loads the page and reports its messages and
 * title to the listener (none when null).
 */
public class ZbjWebView extends com.telnoren.platform.widget.ZbjWebView {

    public ZbjWebView(Context context) {
        super(context);
    }

    public ZbjWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadWithCallback(String url, ZbjWebViewListener listener) {
        setData(url, listener);
    }
}
