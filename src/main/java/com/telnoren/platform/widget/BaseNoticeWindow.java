/*
 * Adds to PopupWindow only a listener field, protected so subclasses can call it. The field is
 * null until setButtonListener is called, so any code calling it must check for null first.
 */
package com.telnoren.platform.widget;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Base of the pop-up notice menus: a PopupWindow whose buttons report to an OnButtonListener.
 */
public class BaseNoticeWindow extends PopupWindow {

    protected OnButtonListener mListener;

    public void setButtonListener(OnButtonListener listener) {
        mListener = listener;
    }

    public interface OnButtonListener {
        /**
         * The confirming button was clicked.
         */
        void onSureListener(View v);

        /**
         * The cancel button was clicked.
         */
        void onDiscardListener(View v);

        /**
         * The window closes; nType tells how (each window defines its values).
         */
        void onDismissListener(View v, int nType);
    }
}
