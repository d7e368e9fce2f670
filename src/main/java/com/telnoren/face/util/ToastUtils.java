/*
 * Shows short toasts through one lazily created, reused Toast, so a message requested while that
 * toast is still on screen is dropped rather than queued.
 */
package com.telnoren.face.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static Toast tos = null;

    public static void show(Context context, String msg) {
        if (tos == null) {
            init(context);
        }
        if (tos.getView().isShown()) {
        } else {
            tos.setText(msg);
            tos.show();
        }
    }

    private static void init(Context context) {
        if (tos == null) {
            tos = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        }
    }
}
