package com.alvatia.app.user_center;

import android.app.Activity;
import android.view.View;

/**
 * 未绑定手机页的返回：关闭该页。
 */
class NoBindBackClickListener implements View.OnClickListener {

    private final Activity activity;

    NoBindBackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
