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
 * 未读数红点：setTextStr 设置数字（超过99显示"99+"），doCheckShow 按有无数字显示或隐藏
 */
public class UnReadIconRelative extends RelativeLayout {

    private TextView mTextView;
    private String mTextStr = "";

    public UnReadIconRelative(Context context) {
        this(context, null);
    }

    public UnReadIconRelative(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnReadIconRelative(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextView = new TextView(context);
        mTextView.setTextColor(Color.WHITE);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        mTextView.setGravity(Gravity.CENTER);
        GradientDrawable dot = new GradientDrawable();
        dot.setCornerRadius(100);
        dot.setColor(Color.RED);
        mTextView.setBackground(dot);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(mTextView, params);
    }

    public void setTextStr(String textStr) {
        mTextStr = textStr == null ? "" : textStr;
        String shown = mTextStr;
        try {
            if (Integer.parseInt(mTextStr) > 99) {
                shown = "99+";
            }
        } catch (NumberFormatException e) {
            // 非数字原样显示
        }
        mTextView.setText(shown);
    }

    public String getTextStr() {
        return mTextStr;
    }

    /**
     * 有数字时显示，否则隐藏
     */
    public void doCheckShow() {
        setVisibility(TextUtils.isEmpty(mTextStr) ? GONE : VISIBLE);
    }
}
