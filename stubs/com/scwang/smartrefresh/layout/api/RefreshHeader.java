// Stand-in for SmartRefreshLayout 1.0.x RefreshHeader: the view shown above the content while refreshing.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshHeader {

    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /** Called when a refresh starts (true) and when it finishes (false). */
    void onRefreshing(boolean refreshing);
}
