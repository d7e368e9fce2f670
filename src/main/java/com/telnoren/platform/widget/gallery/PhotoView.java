/*
 * Draws its picture through a matrix built from two parts: baseMatrix fits and centres the picture
 * in the padded area, and suppMatrix holds the user's zoom and pan on top of that. Pinching scales
 * suppMatrix around the fingers, dragging moves it only while zoomed, and a double tap resets it.
 * Every change goes through applyMatrix, which combines the two into drawMatrix and hands that to
 * the view.
 */
package com.telnoren.platform.widget.gallery;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Image view of the gallery pages: the picture is fitted to the view, can be zoomed with two
 * fingers (1x to 3x) and dragged while zoomed; a double tap goes back to the fitted size and a
 * single tap is a click.
 */
public class PhotoView extends AppCompatImageView {

    private static final float MAX_SCALE = 3f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type makes the view draw with the matrix passed to setImageMatrix; any
        // other scale type would ignore it.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // The factor is clamped so the zoom after this step stays between 1 and 3: at zoom
                // 2.5 a factor of 1.5 would give 3.75, so it becomes 3 / 2.5 = 1.2.
                if (scale * factor < 1f) {
                    factor = 1f / scale;
                } else if (scale * factor > MAX_SCALE) {
                    factor = MAX_SCALE / scale;
                }
                // Scaling around the focus point keeps the spot between the fingers still on
                // screen.
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At the fitted size a drag does nothing, so the picture stays in its fitted
                // place.
                if (getScale() > 1f) {
                    // The distances are the previous position minus the current one, so they are
                    // negated to move the picture along with the finger.
                    suppMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A single tap is only confirmed once no second tap follows, so a double tap never
                // also counts as a click.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Clearing the user matrix leaves only the fit, which is zoom 1.
                suppMatrix.reset();
                applyMatrix();
                return true;
            }
        });
    }

    /** The current zoom, 1 when the picture is fitted to the view. */
    public float getScale() {
        // Only the x scale of the user matrix is read; zoom is always applied equally to x and y,
        // and panning does not change it.
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getParent() != null) {
            // While zoomed, the parent is asked not to take over the touch stream, so drags pan
            // the picture; at 1x the parent may take the gesture.
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1f);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Returning true keeps the rest of every gesture coming to this view.
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (suppMatrix == null) {
            // called from the parent constructor; onSizeChanged fits the picture later
            return;
        }
        // A new picture starts at the fitted size, dropping any zoom left from the previous one.
        suppMatrix.reset();
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change refits the base, while the user's zoom and pan stay on top of the new fit.
        fitImage();
    }

    private void fitImage() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        baseMatrix.reset();
        // With no picture, no size yet, or a picture without an intrinsic size, the base stays the
        // identity and the picture is drawn unscaled.
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            // CENTER scales evenly to fit inside and centres: a 2000x1000 picture in a 1000x1000
            // area is scaled by 0.5 and moved down by 250.
            baseMatrix.setRectToRect(
                    new android.graphics.RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new android.graphics.RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        // The base comes first and the user matrix is applied after it, so zoom and pan act in
        // view coordinates.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }
}
