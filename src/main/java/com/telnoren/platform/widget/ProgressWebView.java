/*
 * Extends the WebView from com.tencent.smtt.sdk so that a long press on an image opens an activity
 * for that image's URL. Long presses reach onLongClick only if this view is set as its own
 * long-click listener. The launch goes through forwordPage, which adapts it to the kind of Context
 * the view holds.
 */
package com.telnoren.platform.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebView;
import com.telnoren.platform.R;
import com.alvatia.activity.WebImageHandleActivity;

public class ProgressWebView extends WebView
        implements View.OnLongClickListener
{
    private ProgressBar progressbar;

    ScrollInterface scrollListener;

    public ProgressWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProgressWebView(Context context) {
        super(context);
        init();
    }

    protected void init() {
    }

    public void setProgress(ProgressBar progressbar) {
        this.progressbar = progressbar;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    // 对外公布设置滚动监听
    public void setOnCustomScroolChangeListener(ScrollInterface listener) {
        this.scrollListener = listener;
    }

    public interface ScrollInterface {
        public void onSChanged(int l, int t, int oldl, int oldt);

    }

    /**
     * 监听长按图片事件
     *
     * @param view
     * @return
     */
    @Override
    public boolean onLongClick(View view) {
        HitTestResult htr = this.getHitTestResult();
        // Only image hits start the activity; the hit's extra, the image URL, is passed under
        // EXTRA_QRC_IMAGE_URL.
        if (htr.getType() == HitTestResult.IMAGE_TYPE) {
            Intent intent = new Intent(getContext(), WebImageHandleActivity.class);
            intent.putExtra("EXTRA_QRC_IMAGE_URL", htr.getExtra());
            forwordPage(intent);
        }
        // Returns false, so the long click is not consumed and default handling still runs.
        return false;
    }

    private void forwordPage(Intent intent) {
        boolean isActivity = getContext() instanceof Activity;
        if (!isActivity) {
            // A non-Activity context can only start an activity in a new task, hence the flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        getContext().startActivity(intent);
        if (isActivity) {
            Activity activity = (Activity) getContext();
            // Slides the new screen in from the bottom with no exit animation for the current one;
            // this needs an Activity, so it is skipped for other contexts.
            activity.overridePendingTransition(R.anim.bottom_translate_in, 0);
        }
    }
}
