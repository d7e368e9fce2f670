/*
 * Dialog that shows only a centered, spinning ProgressBar, built in code rather than from a
 * layout. showLoading shows it as non-cancelable, so the back key and outside touches leave it
 * open until dismiss is called.
 */
package com.telnoren.finance.wallet.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * 居中显示进度条的加载框
 */
public class LoadingDialog extends Dialog {

    private RelativeLayout layout = null;
    private ProgressBar progressBar = null;
    private boolean ready = true;

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    private void init() {
        layout = new RelativeLayout(getContext());
        // The layout fills the dialog window, and CENTER_IN_PARENT keeps the bar in its middle.
        layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressBar.setLayoutParams(params);
        layout.addView(progressBar);
        setContentView(layout);
    }

    public void showLoading() {
        ready = true;
        // Set on every show, so it still holds if the dialog was made cancelable in between.
        setCancelable(false);
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        ready = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
