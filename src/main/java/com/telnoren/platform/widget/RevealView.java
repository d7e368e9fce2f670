/*
 * Holder class with no members of its own. Its nested RelativeRevealView adds no behaviour to
 * RelativeLayout, and a layout names it with a dollar sign, as RevealView$RelativeRevealView.
 */
package com.telnoren.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Containers of the list footers; RelativeRevealView is the RelativeLayout one.
 */
public class RevealView {

    public static class RelativeRevealView extends RelativeLayout {

        public RelativeRevealView(Context context) {
            super(context);
        }

        public RelativeRevealView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public RelativeRevealView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }
    }
}
