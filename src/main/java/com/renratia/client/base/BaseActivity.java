/*
 * Lifecycle base for screens. onCreate registers the activity with the activity container and the
 * click statistics, and onDestroy unregisters it in reverse order, so subclasses must call super
 * in both. The loading dialog is created on the first showProgress and reused after that.
 * onDestroy hides it before the window goes away.
 */
package com.renratia.client.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.telnoren.platform.container.ZbjContainer;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.renratia.client.base.utils.LogUtils;
import com.alvatia.data_report.ZbjClickManager;

/**
 * Base screen of the co-working (Zwork) pages: keeps itself in the activity container and the
 * click statistics while it lives, and shows a loading dialog between showProgress and
 * hideProgress.
 */
public class BaseActivity extends RxAppCompatActivity {

    private static final String TAG = BaseActivity.class.getSimpleName();

    /** This screen, for callbacks that need the activity. */
    protected Activity mActivity;

    private ZBJLoadingProgress mLoadingProgress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // getClass names the concrete subclass, so the log shows which screen was created.
        LogUtils.d(TAG, ">>>>>>>>>>>>>>>onCreate: " + getClass().getSimpleName());
        ZbjContainer.getInstance().addActivity(this);
        ZbjClickManager.getInstance().addPage(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy, while the window still exists.
        hideProgress();
        ZbjClickManager.getInstance().removePage(this);
        ZbjContainer.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public void showProgress() {
        // A finishing activity skips the dialog because its window is about to go away.
        if (isFinishing()) {
            return;
        }
        if (mLoadingProgress == null) {
            mLoadingProgress = ZBJLoadingProgress.getLoadingObject(this);
        }
        mLoadingProgress.showLoading();
    }

    public void hideProgress() {
        // Does nothing when showProgress never created the dialog, so it may be called at any time
        // and more than once.
        if (mLoadingProgress != null) {
            mLoadingProgress.dismisLoading();
        }
    }
}
