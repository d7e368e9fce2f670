/*
 * An EditText that shows a clear icon at its end while it has focus and holds text, and empties
 * itself when that icon is tapped. init loads the icon once and passes this view to a
 * ClearIconTextWatcher and a ClearIconFocusListener. refreshClearIcon holds the rule for showing
 * or hiding the icon.
 */
package com.alvatia.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import io.rong.imkit.R;

public class EditTextDeleteView extends EditText {
    private Drawable clearDrawable;
    private Context context;

    public EditTextDeleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public EditTextDeleteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init() {
        clearDrawable = context.getResources().getDrawable(R.drawable.zicon_banner_close);
        this.addTextChangedListener(new ClearIconTextWatcher(this));

        setOnFocusChangeListener(new ClearIconFocusListener(this));
    }

    /**
     * Shows the icon only when the field is focused and not empty. It is package-private, so
     * classes in the same package can call it.
     */
    final void refreshClearIcon() {
        if (this.hasFocus()) {
            if (length() <= 0) {
                removeClearIcon();
            } else {
                showClearIcon();
            }
        } else {
            removeClearIcon();
        }
    }

    @TargetApi(17)
    private void showClearIcon() {
        // Before API 17, setCompoundDrawables needs explicit bounds, so they are set from the
        // intrinsic size. From 17 on, the relative call sizes the icon and puts it at the end,
        // which is the right side in left-to-right text.
        if (Build.VERSION.SDK_INT < 17) {
            clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(),
                    clearDrawable.getIntrinsicHeight());
            setCompoundDrawables(null, null, clearDrawable, null);
        } else {
            setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, clearDrawable, null);
        }
    }

    @TargetApi(17)
    private void removeClearIcon() {
        if (Build.VERSION.SDK_INT < 17) {
            setCompoundDrawables(null, null, null, null);
        } else {
            setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * 外部进行设置
     */
    public void hideClearIcon(){
        // Hides the icon without touching the text; a later refreshClearIcon call may show it
        // again.
        this.removeClearIcon();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is checked, and the tap area is the strip between the text area and the
        // right padding. Example: with width 600, paddingRight 20 and totalPaddingRight 80, a tap
        // clears the text when x is between 520 and 580.
        if (clearDrawable != null && event.getAction() == MotionEvent.ACTION_UP) {
            boolean isClearAction = (event.getX() > getWidth() - getTotalPaddingRight())
                    && (event.getX() < ((getWidth() - getPaddingRight())));
            if (isClearAction) {
                this.setText("");
            }
        }

        // The event still goes to EditText, so cursor and focus handling continue after a clear.
        return super.onTouchEvent(event);
    }
}
