/*
 * Declares a confirm-button callback, overloaded with and without an argument array.
 */
package com.alvatia.widget.listener;

import android.view.View;

public interface DialogListener {

    public interface OnDialogButtonListener {
        void onSureListener(View view, Object[] arr);

        void onSureListener(View view);
    }
}
