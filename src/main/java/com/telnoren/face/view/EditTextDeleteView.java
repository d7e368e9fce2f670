/*
 * An EditText that shows a clear icon on its right edge while it has focus and holds text, and
 * empties itself when a touch is released over that icon. Text changes and focus changes both go
 * through setDelDrawable, which chooses between drawing and clearing the icon. The public setters
 * let callers force either state.
 */
package com.telnoren.face.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.telnoren.face.R;

public class EditTextDeleteView extends EditText {
    private Drawable delImg;
    private Context _context;
    /**
     * One-shot flag: when set, only the next instance created gets the background, and init resets
     * it to false.
     */
    public static boolean needBackgroundSrc = false;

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
            setBackgroundResource(R.drawable.wheel_top_all);
            needBackgroundSrc = false;
        }
        delImg = _context.getResources().getDrawable(R.drawable.zicon_banner_close);
        int value = (int) getContext().getResources().getDimension(R.dimen.face_clean_size);
            // These bounds are replaced when drawDelIcon runs, because the icon is then sized to
            // its intrinsic width and height on every API level.
            delImg.setBounds(value, value, value, value);
        this.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                setDelDrawable();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        this.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                setDelDrawable();
            }
        });
    }

    /**
     * The icon shows only when the field is focused and non-empty, and losing focus hides it
     * whatever the text.
     */
    private void setDelDrawable() {
        if (hasFocus()) {
            if (length() <= 0)
                clearDelIcon();
            else
                drawDelIcon();
        } else {
            clearDelIcon();
        }
    }

    public void setClearDelIcon() {
        clearDelIcon();
    }

    /**
     * Draws the icon whenever text is present, without the focus check that setDelDrawable makes.
     */
    public void setDrawDelIcon() {
        if (!TextUtils.isEmpty(this.getText().toString())) {
            drawDelIcon();
        }
    }

    @TargetApi(17)
    private void drawDelIcon() {
        // Below API 17 only left-to-right placement exists, so the bounds are set by hand; from 17
        // the end slot follows layout direction and intrinsic bounds are applied.
        if (android.os.Build.VERSION.SDK_INT < 17) {
            delImg.setBounds(0, 0, delImg.getIntrinsicWidth(),
                    delImg.getIntrinsicHeight());
            setCompoundDrawables(null, null, delImg, null);
        } else {
            setCompoundDrawablesRelativeWithIntrinsicBounds
                    (null, null, delImg, null);
        }
    }

    @TargetApi(17)
    private void clearDelIcon() {
        if (android.os.Build.VERSION.SDK_INT < 17)
            setCompoundDrawables(null, null, null, null);
        else
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, null, null, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (delImg != null && event.getAction() == MotionEvent.ACTION_UP) {
            // A release counts as hitting the icon when its x lies between the start of the right
            // compound area (total right padding) and the plain right padding, that is over the
            // drawable itself; the text is then cleared and the event still passes on to EditText.
            boolean isInnerWidth = (event.getX() > (getWidth() - getTotalPaddingRight()));
            boolean isInnerHeight = (event.getX() < ((getWidth() - getPaddingRight())));
            if (isInnerWidth && isInnerHeight) {
                this.setText("");
            }
        }
        return super.onTouchEvent(event);
    }


    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
}
