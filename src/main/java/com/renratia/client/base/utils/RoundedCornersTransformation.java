/*
 * Adapter over GlideRoundedCornersTransformation that takes the radius in dp and selects corners
 * by index into CORNERS.
 */
package com.renratia.client.base.utils;

import android.content.Context;

import com.renratia.client.base.utils.glide.GlideRoundedCornersTransformation;

/**
 * Glide transformation that rounds corners by a radius in dp: corner 0 all corners,
 * 1 top left, 2 top right, 3 the top ones.
 */
public class RoundedCornersTransformation extends GlideRoundedCornersTransformation {

    private static final CornerType[] CORNERS = {
            CornerType.ALL, CornerType.TOP_LEFT, CornerType.TOP_RIGHT, CornerType.TOP};

    public RoundedCornersTransformation(Context context, int radiusDp, int margin) {
        this(context, radiusDp, margin, 0);
    }

    public RoundedCornersTransformation(Context context, int radiusDp, int margin, int corner) {
        // Converts the radius with the context's density and truncates: 4 dp at 2.75 gives 11 px.
        // margin is passed on unconverted. A corner index outside 0-3 falls back to all corners.
        super((int) (radiusDp * context.getResources().getDisplayMetrics().density), margin,
                corner >= 0 && corner < CORNERS.length ? CORNERS[corner] : CornerType.ALL);
    }
}
