/*
 * The outer class only serves as a namespace for RelativeRevealView. That view's constructors just
 * pass through, so it inflates and lays out exactly like a RelativeLayout.
 */
package com.lanvevio.bobowitkey.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 可做揭示动画的容器；RelativeRevealView 为其 RelativeLayout 版本
 */
public class RevealView {

    public static class RelativeRevealView extends RelativeLayout {

        public RelativeRevealView(Context context) {
            super(context);
        }

        /**
         * Layout inflation uses this two-argument constructor when the view is declared in XML.
         */
        public RelativeRevealView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public RelativeRevealView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }
    }
}
