// Stand-in for SmartRefreshLayout 1.0.x RefreshFooter: the view shown below the content while loading more.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshFooter {

    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /** Called when a load starts (true) and when it finishes (false). */
    void onLoading(boolean loading);

    /** Shows that everything is loaded; returns true if the footer shows it. */
    boolean setLoadmoreFinished(boolean finished);
}
