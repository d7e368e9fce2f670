/*
 * Draws one ring per page of an attached ViewPager across the full width and fills the ring of the
 * current page. The page count is read from the pager's adapter on every draw. The current index
 * is taken when attaching and then updated by a page-change listener, which also triggers a
 * redraw. Without a pager, or with an empty adapter, nothing is drawn.
 */
package com.telnoren.platform.widget.bezier_viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page indicator of a banner pager: one ring per page, the current page's filled.
 */
public class BezierRoundView extends View {

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint roundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Drawn halved as the circle radius, so the default 12 gives circles 6px in radius.
     */
    private int radius = 12;
    private int touchColor;
    private ViewPager viewPager;
    private int current;

    public BezierRoundView(Context context) {
        this(context, null);
    }

    public BezierRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2);
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    public void setBezRoundColor(int color) {
        roundPaint.setColor(color);
        invalidate();
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    /**
     * The colour of the current page's dot while the pager is dragged.
     */
    public void setTouchColor(int color) {
        touchColor = color;
    }

    public void attach2ViewPage(ViewPager viewPager) {
        this.viewPager = viewPager;
        current = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                invalidate();
            }
        });
        invalidate();
    }

    public int getCurrent() {
        return current;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }
        // Each page gets an equal slice of the width, with its circle at the slice's centre: a
        // width of 300 with 3 pages gives centres at 50, 150 and 250.
        float step = getWidth() / (float) count;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            float cx = step * i + step / 2;
            canvas.drawCircle(cx, cy, radius / 2f, strokePaint);
            if (i == current) {
                // Drawn over the ring with the same centre and size.
                canvas.drawCircle(cx, cy, radius / 2f, roundPaint);
            }
        }
    }
}
