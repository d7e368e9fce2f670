// Stand-in for RongCloud push io.rong.push.RongPushClient: the Huawei and Xiaomi push channels, which need their vendors' services and so stay off here.
package io.rong.push;

import android.content.Context;
import android.util.Log;

public class RongPushClient {
    private static final String TAG = "RongPushClient";

    /**
     * Both registrations here only log and ignore their arguments, while RongCloud's client
     * registers the device with that vendor's push service.
     */
    public static void registerHWPush(Context context) {
        Log.i(TAG, "Huawei push is not available here");
    }

    public static void registerMiPush(Context context, String miAppId, String miAppKey) {
        Log.i(TAG, "Xiaomi push is not available here");
    }
}
