/*
 * Base of the step views: the constructor logs a click-statistics entry and inflates the
 * subclass's getResource layout into rootView with no parent. getResource runs during
 * construction, before subclass fields are set, so it must not rely on them.
 */
package com.telnoren.finance.wallet.activity.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.telnoren.statistics.click.ZbjClickManager;

public abstract class StepView2<T> implements View.OnClickListener{
    protected View rootView = null;

    public StepView2(Context context) {
        ZbjClickManager.getInstance().insertStarLog("icon");
        LayoutInflater wrap = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // rootView stays null when no layout inflater service is available.
        this.rootView = wrap != null ? wrap.inflate(getResource(), null) : null;
    }

    public View getRootView() {
        return rootView;
    }
    public abstract int getResource();

    public abstract void disableButton();
    public abstract void setData(T data);

    /** What the host hands back after a screen it opened returns; nothing by default. */
    public void onResult(Object result) {
    }
}
