/*
 * When the broadcast arrives it sets BaseApplication.isNotificationHome and opens
 * MainFragmentActivity. FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an
 * activity.
 */
package com.alvatia.app.main_frame;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alvatia.af.BaseApplication;

/**
 * 接收推送点击Home键
 */
public class NotificationHomeClickReciver extends BroadcastReceiver {
    @SuppressLint("NewApi")
    @Override
    public void onReceive(Context context, Intent intent) {
        BaseApplication.isNotificationHome = true;
        Intent intentHome = new Intent(context, MainFragmentActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intentHome);
    }
}
