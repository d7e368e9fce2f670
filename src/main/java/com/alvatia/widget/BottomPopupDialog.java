/*
 * A Dialog with no title and no content of its own. The title feature is requested before any
 * setContentView a caller makes.
 */
package com.alvatia.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * A plain dialog that screens keep to close when they leave (isShowing/dismiss).
 */
public class BottomPopupDialog extends Dialog {

    public BottomPopupDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
