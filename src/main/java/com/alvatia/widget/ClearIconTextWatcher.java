/*
 * Calls EditTextDeleteView.refreshClearIcon after every edit. The two earlier TextWatcher
 * callbacks stay empty, so the icon is only updated once the Editable already holds the new text.
 */
package com.alvatia.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows or hides the clear icon of an EditTextDeleteView as its text changes.
 */
class ClearIconTextWatcher implements TextWatcher {

    private final EditTextDeleteView view;

    ClearIconTextWatcher(EditTextDeleteView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        view.refreshClearIcon();
    }
}
