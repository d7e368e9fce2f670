/*
 * Clips an ImageView's drawing to a rounded rectangle covering the whole view. The corner radius
 * comes from the overridable getCornerRadius, so a subclass can change the shape without touching
 * onDraw.
 */
package com.alvatia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture has rounded corners (a radius of a tenth of its shorter side,
 * at least 4 dp).
 */
public class RoundCornerImageView extends ImageView {

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public RoundCornerImageView(Context context) {
        super(context);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected float getCornerRadius() {
        float minimum = 4 * getResources().getDisplayMetrics().density;
        // A 200 x 100 view at density 2 gets max(8, 10) = 10 px. A 50 x 50 view at the same
        // density gets 8, the minimum.
        return Math.max(minimum, Math.min(getWidth(), getHeight()) / 10f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getCornerRadius();
        // The bounds are refreshed on every draw, so a resized view is clipped to its new size.
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // save and restore keep the clip limited to this view's own drawing.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
