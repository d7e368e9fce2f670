/*
 * Adds a centred white label and a grey-out switch to the circular picture of CircleImageView.
 * setTextAndColor makes a coloured oval the picture and stores the text. The text is painted in
 * drawOver, which the parent calls inside its circle clip after the picture, so the label sits on
 * top of the disc.
 */
package com.alvatia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * A round head image that can show a text (the first letter of a name) over its background
 * when there is no picture, and can be greyed out (setColorFilter(true)) for an off-line user.
 */
public class CircleTextImageView extends CircleImageView {

    private String text;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleTextImageView(Context context) {
        super(context);
        init();
    }

    public CircleTextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleTextImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Called from every constructor, so the paint is white and centred however the view is
     * created. The text size is set later, at draw time, from the view's size.
     */
    private void init() {
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public String getText() {
        return text;
    }

    /** Shows text on a disc of the given colour, in place of the picture. */
    public void setTextAndColor(String text, int color) {
        GradientDrawable disc = new GradientDrawable();
        disc.setShape(GradientDrawable.OVAL);
        // A colour of 0 is treated as unset and replaced by grey.
        disc.setColor(color == 0 ? Color.GRAY : color);
        setImageDrawable(disc);
        setText(text);
    }

    /** true: shown in grey; false: shown in its own colours. */
    public void setColorFilter(boolean grey) {
        if (grey) {
            ColorMatrix matrix = new ColorMatrix();
            // Saturation 0 maps each colour to its grey value, and clearColorFilter undoes it. The
            // filter is set on the image through ImageView, so the label drawn with textPaint
            // keeps its white.
            matrix.setSaturation(0f);
            setColorFilter(new ColorMatrixColorFilter(matrix));
        } else {
            clearColorFilter();
        }
    }

    @Override
    protected void drawOver(Canvas canvas) {
        if (!TextUtils.isEmpty(text)) {
            // The text height is 45% of the shorter side: 27 px for a 100 x 60 view.
            textPaint.setTextSize(Math.min(getWidth(), getHeight()) * 0.45f);
            // ascent is negative and descent positive. Subtracting their average from the centre
            // puts the middle of the glyphs, not the baseline, on the vertical centre.
            float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(text, getWidth() / 2f, y, textPaint);
        }
    }
}
