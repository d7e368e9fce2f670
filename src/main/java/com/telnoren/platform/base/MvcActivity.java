/*
 * Adds short-toast helpers to an rxlifecycle activity. They take either a string resource id or
 * plain text and show the toast in this activity's context.
 */
package com.telnoren.platform.base;

import android.widget.Toast;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Base of the platform's screens: an AppCompat activity whose Rx streams can be bound to its
 * lifecycle (bindUntilEvent, bindToLifecycle).
 */
public abstract class MvcActivity extends RxAppCompatActivity {

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
