/*
 * Wraps one activity. On click it starts BindPhoneActivity from that activity and then finishes
 * it, so pressing back from binding skips this screen.
 */
package com.alvatia.app.user_center;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alvatia.witkey.mine.activity.BindPhoneActivity;

/**
 * 未绑定手机页的“去绑定”：打开绑定手机页并关闭本页。
 */
class GoBindClickListener implements View.OnClickListener {

    private final Activity activity;

    GoBindClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, BindPhoneActivity.class));
        activity.finish();
    }
}
