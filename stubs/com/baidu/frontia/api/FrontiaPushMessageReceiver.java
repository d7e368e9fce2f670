// Stand-in for Baidu Frontia push (com.baidu.frontia.api.FrontiaPushMessageReceiver): a BroadcastReceiver that hands push-service message and notification-click broadcasts to the callbacks; no push cloud is reached, so bind results never come.
package com.baidu.frontia.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class FrontiaPushMessageReceiver extends BroadcastReceiver {

    private static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";

    private static final String ACTION_NOTIFICATION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";

    @Override
    public void onReceive(Context context, Intent intent) {
        String customContent = intent.getStringExtra("extra_extra_custom_content");
        // Only message and notification-click actions are handled. The SDK's receiver also turns
        // the push service's RECEIVE broadcasts, which carry bind, unbind and tag results, into
        // the other callbacks; here every other action is dropped.
        if (ACTION_MESSAGE.equals(intent.getAction())) {
            onMessage(context, intent.getStringExtra("message_string"), customContent);
        } else if (ACTION_NOTIFICATION_CLICK.equals(intent.getAction())) {
            onNotificationClicked(context, intent.getStringExtra("notification_title"),
                    intent.getStringExtra("notification_content"), customContent);
        }
    }

    public abstract void onBind(Context context, int errorCode, String appid, String userId,
            String channelId, String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onSetTags(Context context, int errorCode, List<String> successTags,
            List<String> failTags, String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> successTags,
            List<String> failTags, String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description,
            String customContentString);
}
