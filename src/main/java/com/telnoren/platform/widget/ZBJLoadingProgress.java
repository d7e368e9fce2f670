/*
 * Wraps a lazily built Dialog that holds only a ProgressBar on a transparent window. Each
 * getLoadingObject call makes a new wrapper with its own dialog, so the same object must be used
 * to show the dialog and later to dismiss it.
 */
package com.telnoren.platform.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

/**
 * The waiting dialog shown while a request runs. It only shows over a running activity.
 */
public class ZBJLoadingProgress {

    private final Context mContext;
    private Dialog mDialog;

    private ZBJLoadingProgress(Context context) {
        mContext = context;
    }

    public static ZBJLoadingProgress getLoadingObject(Context context) {
        return new ZBJLoadingProgress(context);
    }

    public void showLoading() {
        showLoading(true);
    }

    /**
     * @param cancelable whether the back key closes the dialog
     */
    public void showLoading(boolean cancelable) {
        if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
            return;
        }
        // Built once per wrapper and reused on later calls.
        if (mDialog == null) {
            mDialog = new Dialog(mContext);
            mDialog.setContentView(new ProgressBar(mContext));
            if (mDialog.getWindow() != null) {
                mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            mDialog.setCanceledOnTouchOutside(false);
        }
        // Applied again on every call, so the last showLoading call decides whether back closes
        // the dialog.
        mDialog.setCancelable(cancelable);
        // Calling showLoading while the dialog is visible leaves it as it is.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismisLoading() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }
}
