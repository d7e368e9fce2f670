/*
 * A LinearLayout fixed to vertical orientation when it is constructed. It has only a Context
 * constructor, and XML inflation needs one that takes an AttributeSet, so it can only be created
 * in code.
 */
package com.alvatia.witkey.forum.widget.index;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The one child of IndexFrameLayout: stacks the views added with add2Container top to bottom.
 */
public class RootLinearLayoutContainer extends LinearLayout {

    public RootLinearLayoutContainer(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }
}
