/*
 * Subclass of SmartRefreshLayout with no behaviour of its own; both constructors pass straight
 * through, so it inflates and acts like the library layout.
 */
package com.telnoren.platform.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The platform's pull-to-refresh / load-more layout.
 */
public class BaseRefreshLayout extends SmartRefreshLayout {

    public BaseRefreshLayout(Context context) {
        super(context);
    }

    public BaseRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
