/*
 * Registers a receiver for the action "aaa" on the activity, then broadcasts that action after
 * three seconds on the main looper. The receiver unregisters itself and uses ARouter to open a web
 * order page, passing a fixed url extra.
 */
package com.alvatia;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 跳转测试
 */
public class Test {
    private Activity context = null;

    public Test(Activity activity) {
        this.context = activity;
    }

    /**
     * 发送广播
     */
    public void sendBCTest() {
        IntentFilter intentFilter = new IntentFilter("aaa");
        // Each call registers a new BC instance. It is unregistered only when it receives the
        // broadcast, so repeated calls stack up receivers until each one fires.
        context.registerReceiver(new BC(), intentFilter);
        // Binding the Handler to the main looper makes the delayed broadcast independent of the
        // calling thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                context.sendBroadcast(new Intent("aaa"));
            }
        }, 3000);

    }

    /**
     * 接受广播
     */
    public static class BC extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregistering on first delivery means each BC instance reacts to at most one
            // broadcast.
            context.unregisterReceiver(this);
            ARouter.getInstance().build("/app/order_new_web")
                    .withString("url", "https://m.test.example/taskh5/v/dingpa-list/index#/task/1000059137")
                    .navigation();
        }
    }
}
