/*
 * Vertical LinearLayout that centres an icon stacked above a line of dark-gray text, both created
 * in code. Each child wraps its content and has weight 1, so any extra height is split between
 * them.
 */
package com.alvatia.witkey.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 作品评论按钮
 */
public class WorkCommentButton extends LinearLayout {

    private TextView textView = null;
    private ImageView iconView = null;

    public WorkCommentButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        textView = new TextView(getContext());
        textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));
        textView.setTextColor(Color.DKGRAY);
        iconView = new ImageView(getContext());
        // CENTER scale type shows the image at its own size in the middle of its cell, without
        // scaling it.
        iconView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        // Add order decides the stacking, so the icon sits above the text.
        addView(iconView);
        addView(textView);
    }
}
