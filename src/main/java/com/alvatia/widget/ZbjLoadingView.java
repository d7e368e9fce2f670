/*
 * Renames two calls of the parent loading view: setProgress forwards the pull fraction to
 * setScale, and start forwards to startRun, with no state of its own.
 */
package com.alvatia.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-down loading figure of the list header: setProgress(p) grows it with the pull
 * (p from 0 to 1), start() runs its animation.
 */
public class ZbjLoadingView extends com.telnoren.platform.widget.ZbjLoadingView {

    public ZbjLoadingView(Context context) {
        super(context);
    }

    public ZbjLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float progress) {
        setScale(progress);
    }

    public void start() {
        startRun();
    }
}
