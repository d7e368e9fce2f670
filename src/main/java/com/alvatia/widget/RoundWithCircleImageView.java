/*
 * Reuses RoundCornerImageView's clipping with the radius set to half the shorter side, without the
 * density-based minimum.
 */
package com.alvatia.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A round-cornered picture whose corners are half its shorter side, so it shows as a circle
 * (or a pill when it is not square).
 */
public class RoundWithCircleImageView extends RoundCornerImageView {

    public RoundWithCircleImageView(Context context) {
        super(context);
    }

    public RoundWithCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float getCornerRadius() {
        // A 100 x 40 view gets radius 20, so its short ends become full half circles.
        return Math.min(getWidth(), getHeight()) / 2f;
    }
}
