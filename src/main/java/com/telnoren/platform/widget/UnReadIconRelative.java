/*
 * RelativeLayout holding one centred TextView built in code as the badge: white 10sp text on a red
 * rounded background. Text and visibility are separate steps. setTextStr only changes the text,
 * and the layout's visibility follows that text only when doCheckShow is called.
 */
package com.telnoren.platform.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Unread badge: a red round mark with the count. setTextStr sets the count text ("" for none),
 * doCheckShow shows the badge only when there is a count.
 */
public class UnReadIconRelative extends RelativeLayout {

    private final TextView mTextView;

    public UnReadIconRelative(Context context) {
        this(context, null);
    }

    public UnReadIconRelative(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextView = new TextView(context);
        mTextView.setTextColor(Color.WHITE);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        mTextView.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        mTextView.setPadding(padding, 0, padding, 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        // Corner radius is four times the 4dp padding, that is 16dp, so a badge up to 32dp tall
        // gets fully round ends.
        background.setCornerRadius(padding * 4);
        mTextView.setBackground(background);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(mTextView, params);
    }

    public void setTextStr(String text) {
        mTextView.setText(text);
    }

    public void doCheckShow() {
        // Any non-empty text shows the badge, "0" included. Null passed to setTextStr reads back
        // as empty text and hides the badge.
        setVisibility(TextUtils.isEmpty(mTextView.getText()) ? GONE : VISIBLE);
    }
}
