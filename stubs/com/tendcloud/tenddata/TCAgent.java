// Stand-in for TalkingData analytics (com.tendcloud.tenddata.TCAgent): reports nothing; events only go to the log.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TCAgent {

    private static final String TAG = "TCAgent";

    /**
     * Ignores appId and channel, which TalkingData's init uses to start its SDK.
     */
    public static void init(Context context, String appId, String channel) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, eventId);
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, ?> map) {
        Log.d(TAG, eventId + " " + label + " " + map);
    }
}
