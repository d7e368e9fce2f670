/*
 * Builds a one-button notice dialog in code and declares ConfirmDialogListener, the callback type
 * BottomMenuDialog also uses. The constructor stacks the message over the button. The button
 * closes the dialog, then calls onSureListener on whatever listener is set at that moment, so
 * setListener may come before or after show().
 */
package com.alvatia.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A notice dialog: a message and one "确定" button that closes it (and tells the listener,
 * if one is set).
 */
public class ConfirmDialog extends Dialog {

    /** The answers a confirm/menu dialog gives. */
    public interface ConfirmDialogListener {
        /**
         * Called by this dialog's button, with the button as the view.
         */
        void onSureListener(View view);

        /** an item of a menu chosen, by its index */
        void onDismissListener(View view, int index);

        void onDiscardListener(View view);
    }

    private final TextView messageView;
    private ConfirmDialogListener listener;

    public ConfirmDialog(Context context, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp of padding around the whole layout, converted to pixels with the screen density.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setText(message);
        layout.addView(messageView);
        Button sure = new Button(context);
        sure.setText("确定");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss comes first, so the listener sees the dialog already closing. With no
                // listener the button only closes it.
                dismiss();
                if (listener != null) {
                    listener.onSureListener(v);
                }
            }
        });
        layout.addView(sure);
        setContentView(layout);
    }

    public void setListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }
}
