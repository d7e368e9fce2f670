/*
 * Subclasses ZbjWebView without adding behaviour. Each of the three constructors only forwards to
 * the matching super constructor. Layout inflation calls the (Context, AttributeSet) form, so the
 * view can be created from XML as well as in code.
 */
package com.alvatia.witkey.forum.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.telnoren.platform.widget.ZbjWebView;

/**
 * The web view of a forum (club) tab page.
 */
public class ZClubPageWebView extends ZbjWebView {

    public ZClubPageWebView(Context context) {
        super(context);
    }

    public ZClubPageWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZClubPageWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
