/*
 * Builds its whole layout in code: one vertical LinearLayout whose first child is the title row,
 * so items added later always sit below it. The title row stays hidden until setTitle gets
 * non-empty text.
 */
package com.alvatia.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An action menu along the bottom of the screen: a title over one row per item added with
 * addItem(text, listener). Each row runs its own listener.
 */
public class ActionMenuDialog extends Dialog {

    private final LinearLayout itemsLayout;
    private final TextView titleView;

    public ActionMenuDialog(Context context) {
        super(context);
        // Must come before setContentView, because requesting a window feature after content is
        // added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        titleView = newRow("");
        titleView.setVisibility(View.GONE);
        itemsLayout.addView(titleView);
        setContentView(itemsLayout);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    private TextView newRow(CharSequence text) {
        // 14 dp in pixels, truncated, e.g. density 2 gives 28 px on every side.
        int pad = (int) (14 * getContext().getResources().getDisplayMetrics().density);
        TextView row = new TextView(getContext());
        row.setGravity(Gravity.CENTER);
        row.setPadding(pad, pad, pad, pad);
        row.setText(text);
        return row;
    }

    public void addItem(String text, View.OnClickListener listener) {
        TextView row = newRow(text);
        row.setOnClickListener(listener);
        itemsLayout.addView(row);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        // null or empty text hides the row, so no blank space sits above the items.
        titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
