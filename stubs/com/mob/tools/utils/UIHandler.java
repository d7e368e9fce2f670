// Stand-in for MobTools (com.mob.tools.utils.UIHandler): delivers a message to a Handler.Callback on the main thread.
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class UIHandler {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static boolean sendEmptyMessage(final int what, final Handler.Callback callback) {
        return MAIN.post(new Runnable() {
            @Override
            public void run() {
                Message message = Message.obtain();
                message.what = what;
                callback.handleMessage(message);
            }
        });
    }
}
