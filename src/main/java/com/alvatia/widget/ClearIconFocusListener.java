/*
 * Re-runs EditTextDeleteView.refreshClearIcon on every focus change, gained or lost, leaving the
 * show-or-hide choice to that method.
 */
package com.alvatia.widget;

import android.view.View;

/**
 * Shows the clear icon of an EditTextDeleteView only while it has the focus (and some text).
 */
class ClearIconFocusListener implements View.OnFocusChangeListener {

    private final EditTextDeleteView view;

    ClearIconFocusListener(EditTextDeleteView view) {
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        view.refreshClearIcon();
    }
}
