// Stand-in for NewbieGuide 2.x HighLight: a part of the screen (a view or a rectangle) left undimmed.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

/**
 * A class here, whose getRectF gives screen coordinates; in the library HighLight is an interface
 * whose getRectF takes the target view.
 */
public class HighLight {

    public enum Shape {
        CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE
    }

    private final View view;
    private final RectF rectF;
    private final Shape shape;
    private final int round;
    private final int padding;
    private final HighlightOptions options;

    HighLight(View view, RectF rectF, Shape shape, int round, int padding, HighlightOptions options) {
        this.view = view;
        this.rectF = rectF;
        this.shape = shape;
        this.round = round;
        this.padding = padding;
        this.options = options;
    }

    /** On-screen rectangle: the view's place grown by the padding, or the given one. */
    public RectF getRectF() {
        if (view == null) {
            return rectF;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new RectF(location[0] - padding, location[1] - padding,
                location[0] + view.getWidth() + padding, location[1] + view.getHeight() + padding);
    }

    public Shape getShape() {
        return shape;
    }

    public int getRound() {
        return round;
    }

    public HighlightOptions getOptions() {
        return options;
    }
}
