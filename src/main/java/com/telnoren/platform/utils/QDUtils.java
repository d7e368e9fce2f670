/*
 * Builds a view intent for a chat url with appId embedded and starts it. The three-argument form
 * appends an openid parameter and hands off to the two-argument form.
 */
package com.telnoren.platform.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Opens the QiDian (Tencent customer service) app at the account appId; tells the user when the
 * app is not installed.
 */
public class QDUtils {

    public static void startQD(Context context, String appId) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("mqqwpa://im/chat?chat_type=crm&uin=" + appId + "&version=1"));
        // A context that is not an Activity has no task to start the new screen in, so the
        // new-task flag is needed there; without it, startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "请先安装QQ", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same, for a chat opened from an IM transfer card: openId names the visitor to the QiDian account.
     */
    public static void startQD(Context context, String appId, String openId) {
        // An empty or null openId leaves the url without an openid parameter.
        startQD(context, TextUtils.isEmpty(openId) ? appId : appId + "&openid=" + openId);
    }
}
