/*
 * Adds no behaviour to ViewPager; its two constructors cover creation from code and from a layout,
 * so paging and touch handling are ViewPager's own.
 */
package com.telnoren.platform.widget.bezier_viewpager.vPage;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the card banners (pages come from a CardPagerAdapter).
 */
public class BezierViewPager extends ViewPager {

    public BezierViewPager(Context context) {
        super(context);
    }

    public BezierViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
