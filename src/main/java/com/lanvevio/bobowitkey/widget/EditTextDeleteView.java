/*
 * An EditText that shows a clear icon at its end while it is focused and holds text, and empties
 * itself when that icon is tapped. Text changes and focus changes both run setDelDrawable to add
 * or remove the icon. The internal focus listener is registered on the superclass in init. A
 * listener set by a caller is stored and called from that internal listener instead of replacing
 * it. A static flag applies a background to the next instance only.
 */
package com.lanvevio.bobowitkey.widget;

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

import com.lanvevio.bobowitkey.R;

public class EditTextDeleteView extends AppCompatEditText {
    private Context _context;
    private Drawable delImg;
    /**
     * It is static and reset in init, so setting it true affects only the next view constructed.
     */
    public static boolean needBackgroundSrc = false;

    public EditTextDeleteView(Context context) {
        super(context);
        _context = context;
        init();
    }

    public EditTextDeleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        _context = context;
        init();
    }

    public EditTextDeleteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        _context = context;
        init();
    }

    private void init() {
        if (needBackgroundSrc) {
            setBackgroundResource(R.drawable.wheel_top_all);
            needBackgroundSrc = false;
        }
        // Each instance loads the default icon; setDelImgRes can swap it later.
        delImg = _context.getResources().getDrawable(R.drawable.icon_banner_close);

        addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDelDrawable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // This calls super because the overridden setOnFocusChangeListener below only stores its
        // argument.
        super.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setDelDrawable();
                if (null != mLisener) {
                    mLisener.onFocusChange(v, hasFocus);
                }
            }
        });
    }


    private View.OnFocusChangeListener mLisener;

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        // A null argument is ignored, so an earlier listener cannot be removed this way, and the
        // internal listener stays attached.
        if (l != null) {
            mLisener = l;
        }
    }

    private void setDelDrawable() {
        // The icon appears only while the view is focused and has text; losing focus or emptying
        // the text removes it.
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

    public void setDrawDelIcon() {
        // Draws the icon whenever text is present, whether or not the view is focused.
        if(!TextUtils.isEmpty(getText().toString())) {
            drawDelIcon();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void drawDelIcon() {
        // Below API 17 the bounds must be set by hand before setCompoundDrawables. From 17 on, the
        // relative call applies intrinsic bounds and places the icon at the end, which is the left
        // side in RTL layouts.
        if (Build.VERSION.SDK_INT < 17) {
            delImg.setBounds(0, 0, delImg.getIntrinsicWidth(), delImg.getIntrinsicHeight());
            setCompoundDrawables(null, null, delImg, null);
        } else {
            setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, delImg, null);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void clearDelIcon() {
        if (Build.VERSION.SDK_INT < 17) {
            setCompoundDrawables(null, null, null, null);
        } else {
            setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (delImg != null && event.getAction() == MotionEvent.ACTION_UP) {
            // A tap counts only if its x lies between the icon's left edge and the inner edge of
            // the plain right padding. The left edge is the width minus the total right padding,
            // which includes the drawable. Example: width 300, total right padding 60 and padding
            // 10 give 240 < x < 290. With no icon drawn both paddings are equal, so the range is
            // empty.
            boolean isInner =
                    event.getX() > (getWidth() - getTotalPaddingRight()) && (event.getX() < (getWidth() - getPaddingRight()));

            if (isInner) {
                setText("");
            }
        }

        // The event still reaches the superclass, so the normal EditText touch handling runs after
        // a clear.
        return super.onTouchEvent(event);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Replaces the icon without redrawing; the new drawable appears the next time drawDelIcon
     * runs.
     */
    public void setDelImgRes(int drawableRes) {
        delImg = _context.getResources().getDrawable(drawableRes);
    }

}
