/*
 * Shows messages through one lazily built Toast with a custom centered layout, reused for every
 * call.
 */
package com.telnoren.finance.wallet.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telnoren.finance.wallet.R;

public class ToastUtils {

    /**
     * Created on the first show with that call's context and never reset.
     */
    private static Toast tos = null;

    public static void show(Context context, String msg) {
        if (tos == null) init(context);
        // While the toast is on screen a new message is dropped, not queued.
        if (!tos.getView().isShown()) {
            ((TextView) tos.getView().findViewById(R.id.message)).setText(msg);
            // The single-message form hides the description view, which the two-text form makes
            // visible again.
            tos.getView().findViewById(R.id.description).setVisibility(View.GONE);
            tos.show();
        }
    }

    public static void show(Context context, String message, String description) {
        if (tos == null) init(context);
        if (!tos.getView().isShown()) {
            ((TextView) tos.getView().findViewById(R.id.message)).setText(message == null ? "" : message);
            ((TextView) tos.getView().findViewById(R.id.description)).setText(description == null ? "" : description);
            tos.getView().findViewById(R.id.description).setVisibility(View.VISIBLE);
            tos.show();
        }
    }

    private static void init(Context context) {
        // Guards again so a direct call can't replace an existing toast.
        if (tos == null) {
            tos = new Toast(context);
            LayoutInflater inflate = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflate.inflate(R.layout.toast_notification, null);
            tos.setView(v);
            tos.setGravity(Gravity.CENTER, 0, 0);
        }
    }
}
