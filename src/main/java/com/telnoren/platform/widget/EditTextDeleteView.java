/*
 * An EditText that shows a delete icon at its end edge only while it has focus and holds text;
 * tapping the icon's area clears the text. A text watcher and an internal focus listener both call
 * setDelDrawable to show or hide the icon. A focus listener set from outside is stored and called
 * from the internal one, so the internal listener stays registered. The static needBackgroundSrc
 * flag gives the next constructed instance a background, then resets.
 */
package com.telnoren.platform.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telnoren.platform.R;

/**
 * 带清除按钮的EditText
 */
public class EditTextDeleteView extends AppCompatEditText {
    public static boolean needBackgroundSrc = false;//标识，为true时下一个初始化的实例设置背景，随后重置

    private Context _context;
    private Drawable delImg;

    /**
     * Caller's focus listener, run after the icon has been updated.
     */
    private View.OnFocusChangeListener mLisener;

    public EditTextDeleteView(Context context) {
        super(context);
        _context = context;
        init();
    }

    public EditTextDeleteView(Context context, AttributeSet atts) {
        super(context, atts);
        _context = context;
        init();
    }

    public EditTextDeleteView(Context context, AttributeSet atts, int defStyle) {
        super(context, atts, defStyle);
        _context = context;
        init();
    }

    private void init() {
        if (needBackgroundSrc) {
            this.setBackgroundResource(R.drawable.wheel_top_all);
            needBackgroundSrc = false;
        }
        // The icon is loaded once here; setDelImgRes swaps it later.
        delImg = _context.getResources().getDrawable(R.drawable.icon_banner_close);

        addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDelDrawable();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Registered through super because the override below only stores the listener and would
        // not register this one.
        super.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setDelDrawable();
                if (mLisener != null) {
                    mLisener.onFocusChange(v, hasFocus);
                }
            }
        });
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        // Passing null leaves the previously stored listener in place.
        if (l != null) {
            mLisener = l;
        }
    }

    /**
     * Icon rule: shown only while focused with length > 0; cleared in every other case.
     */
    private void setDelDrawable() {
        if (hasFocus()) {
            if (length() <= 0) {
                clearDelIcon();
            } else {
                drawDelIcon();
            }
        } else {
            clearDelIcon();
        }
    }

    public void setClearDelIcon() {
        clearDelIcon();
    }

    /**
     * Draws the icon whenever there is text, without checking focus.
     */
    public void setDrawDelIcon() {
        if (!TextUtils.isEmpty(getText().toString())) {
            drawDelIcon();
        }
    }

    @TargetApi(17)
    private void drawDelIcon() {
        // Below API 17, setCompoundDrawables needs explicit bounds, so they are set to the icon's
        // intrinsic size. From 17, the relative call places the icon on the end side.
        if (Build.VERSION.SDK_INT < 17) {
            delImg.setBounds(0, 0, delImg.getIntrinsicWidth(), delImg.getIntrinsicHeight());
            setCompoundDrawables(null, null, delImg, null);
        } else {
            setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, delImg, null);
        }
    }

    @TargetApi(17)
    private void clearDelIcon() {
        if (Build.VERSION.SDK_INT < 17) {
            setCompoundDrawables(null, null, null, null);
        } else {
            setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit range runs from the start of the right drawable area to the inner edge of the
        // right padding. Example: with width 300, paddingRight 10 and a 40 px icon, total right
        // padding is 50, so 250 < x < 290 clears the text. With no right drawable, both bounds
        // equal width − paddingRight, so nothing matches.
        if (delImg != null && event.getAction() == MotionEvent.ACTION_UP) {
            boolean areaTouched = event.getX() > getWidth() - getTotalPaddingRight()
                    && event.getX() < (getWidth() - getPaddingRight());
            if (areaTouched) {
                setText("");
            }
        }
        // The event still reaches super, so normal cursor and focus handling also happen.
        return super.onTouchEvent(event);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * The new icon shows on the next draw; one already displayed is not replaced here.
     */
    public void setDelImgRes(int delImgRes) {
        delImg = _context.getResources().getDrawable(delImgRes);
    }
}
