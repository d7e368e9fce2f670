/*
 * Keeps the colour and size given at construction and applies them in updateDrawState, which the
 * text layout calls each time the span is drawn.
 */
package com.alvatia.witkey.plaza.wedgit;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;

/**
 * One praising user's name in PraiseWidget: drawn in the given colour and size (sp), without
 * underline. The name carries no user id (id is the name's hash), so a tap opens nothing.
 */
public class PraiseClick extends ClickableSpan {

    private Context context;
    private String name;
    private int id;
    private int color;
    private int size;

    public PraiseClick(Context context, String name, int id, int color, int size) {
        this.context = context;
        this.name = name;
        this.id = id;
        this.color = color;
        this.size = size;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
        // size is treated as sp and converted with the display metrics, so it follows the font
        // scale. At density 2 and font scale 1, a size of 14 gives 28px.
        ds.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                context.getResources().getDisplayMetrics()));
    }

    @Override
    public void onClick(View widget) {
    }
}
