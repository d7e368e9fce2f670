/*
 * Inflates the given layout into a dialog without a title in the constructor, then pins the window
 * to the bottom of the screen at full width.
 */
package com.alvatia.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog that shows the given layout along the bottom of the screen, full width. Its views
 * can be looked up (findViewById) as soon as it is made.
 */
public class ServiceDescDialog extends Dialog {

    public ServiceDescDialog(Context context, int layoutId) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title request comes before this call, which Dialog requires. Setting the content
        // here is what lets findViewById work before show().
        setContentView(layoutId);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // The width fills the screen, and the height wraps the content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
