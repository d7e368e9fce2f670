/*
 * Abstract LinearLayout base for one step of a flow; each subclass builds its own content and
 * defines how it detaches from a container.
 */
package com.telnoren.face.layout;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 封装每一步的布局<br/>
 * 需要继承
 */

public abstract class StepBaseLayout extends LinearLayout {
    public StepBaseLayout(Context context) {
        super(context);
    }

    /**
     * 将自身从父view中remove掉
     * @param contentLayout
     */
    public abstract void removeFromParent(ViewGroup contentLayout);

}
