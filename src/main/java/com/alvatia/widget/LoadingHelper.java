/*
 * Wraps one LoadingDialog made for each obtain() call. show and dismiss forward to it, so the same
 * helper must be kept to close what it showed.
 */
package com.alvatia.widget;

import android.app.Activity;

/**
 * Shows the loading dialog over an activity: LoadingHelper.obtain(activity).show(), then
 * dismiss().
 */
public class LoadingHelper {

    private final LoadingDialog dialog;

    private LoadingHelper(Activity activity) {
        dialog = LoadingDialog.create(activity);
    }

    public static LoadingHelper obtain(Activity activity) {
        return new LoadingHelper(activity);
    }

    public void show() {
        dialog.showLoading();
    }

    public void dismiss() {
        dialog.dismissLoading();
    }
}
