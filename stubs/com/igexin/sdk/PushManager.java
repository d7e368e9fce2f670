// Stand-in for the Getui push SDK (com.igexin.sdk.PushManager): never registered with the push cloud, so there is no client id.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Null: the device has no Getui client id. */
    public String getClientid(Context context) {
        return null;
    }

    /** Nothing reaches the push cloud: false. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }
}
