/*
 * Switches a TextView between a three-line, end-ellipsized form and its full text on each tap of
 * itself.
 */
package com.alvatia.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A text that, collapsed, shows its first COLLAPSED_LINES lines ending in "…"; a tap opens it
 * whole and a second tap folds it again.
 */
public class MoreTextView extends TextView implements View.OnClickListener {

    private static final int COLLAPSED_LINES = 3;

    /**
     * Starts false, and the constructors do not apply any limit. The text therefore begins fully
     * shown, and the first tap folds it.
     */
    private boolean collapsed;

    public MoreTextView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public MoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
        // Integer.MAX_VALUE lifts the line limit, and a null ellipsize removes the trailing
        // ellipsis.
        setMaxLines(collapsed ? COLLAPSED_LINES : Integer.MAX_VALUE);
        setEllipsize(collapsed ? TextUtils.TruncateAt.END : null);
    }

    @Override
    public void onClick(View v) {
        setCollapsed(!collapsed);
    }
}
