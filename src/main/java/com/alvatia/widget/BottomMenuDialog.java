/*
 * Builds a menu dialog anchored to the bottom of the screen, laid out in code. Builder collects an
 * optional message, the row labels and a ConfirmDialog.ConfirmDialogListener. create() turns them
 * into a vertical LinearLayout of centred TextViews. Message and items are read when create()
 * runs. The listener field is read at click time, so a later setListener still reaches rows
 * already built. Each row closes the dialog, then reports its index through onDismissListener.
 */
package com.alvatia.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A menu that slides up from the bottom: an optional message, then one row per item. Choosing
 * a row closes it and calls the listener's onDismissListener(view, index). Built with Builder.
 */
public class BottomMenuDialog extends Dialog {

    /**
     * Private, so dialogs come only from Builder.create(). The no-title feature is requested here,
     * before create() calls setContentView.
     */
    private BottomMenuDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void showDialog() {
        show();
    }

    public static class Builder {
        private final Context context;
        private String message;
        /**
         * Starts empty, and setItems turns null into an empty array, so create() can loop over
         * items.length without a null check.
         */
        private String[] items = new String[0];
        private ConfirmDialog.ConfirmDialogListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setContent(String content) {
            return setMessage(content);
        }

        public Builder setItems(String[] items) {
            this.items = items == null ? new String[0] : items;
            return this;
        }

        public Builder setListener(ConfirmDialog.ConfirmDialogListener listener) {
            this.listener = listener;
            return this;
        }

        public BottomMenuDialog create() {
            final BottomMenuDialog dialog = new BottomMenuDialog(context);
            // 16 dp in pixels: at density 2.0 this is 32 px, and the cast truncates any fraction.
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            // A null or empty message adds no view, so the menu then starts straight with the
            // rows.
            if (!TextUtils.isEmpty(message)) {
                TextView messageView = new TextView(context);
                messageView.setPadding(pad, pad, pad, pad);
                messageView.setGravity(Gravity.CENTER);
                messageView.setText(message);
                layout.addView(messageView);
            }
            for (int i = 0; i < items.length; i++) {
                // Copied to a final local so each click keeps its own row's index. Rows are
                // numbered from 0 in the order of items.
                final int index = i;
                TextView row = new TextView(context);
                row.setPadding(pad, pad, pad, pad);
                row.setGravity(Gravity.CENTER);
                row.setText(items[i]);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses before calling back, so the listener runs with the menu
                        // already closing. With no listener a tap only closes it.
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onDismissListener(v, index);
                        }
                    }
                });
                layout.addView(row);
            }
            dialog.setContentView(layout);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setGravity(Gravity.BOTTOM);
            }
            return dialog;
        }

        /**
         * Same as create(): each call builds a new, separate dialog.
         */
        public BottomMenuDialog build() {
            return create();
        }
    }
}
