/*
 * Replaces the push library's popup for arriving IM pushes with a notification built here. The
 * arrival callback hands the push text to CustomNotice, or a fallback text when the message or its
 * content is empty, and returns true to stop the library's own popup. CustomNotice builds a
 * notification whose tap opens this app's launcher activity. The click callback returns false,
 * which leaves that case to the library. Third-party push registration results are passed straight
 * to the superclass.
 */
package com.lanvevio.bobowitkey.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.lanvevio.bobowitkey.R;
import com.alvatia.bundle.im.ZBJImEvent;

import io.rong.imlib.model.Message;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class ZbjIMPushNotificationReceiver extends PushMessageReceiver {
    /*内容 包名 - buyer
                com.alvatia.client
     *
     *内容 包名 - witkey
                com.alvatia.witkey
     **/
    private final String PACKAGE_NAME_BUYER = "com.alvatia.client";
    private final String PACKAGE_NAME_WITKEY = "com.alvatia.witkey";

    // 推送通知到达自定义回调，默认回调。
    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage message) {
        // The Message argument is passed as null because CustomNotice never reads it; only the
        // content string reaches the notification.
        CustomNotice(context, null, message == null || TextUtils.isEmpty(message.getPushContent()) ? "收到一条消息" : message.getPushContent());
        //消息点击回调被消费或者阻断返回true:不弹窗，返回false：弹窗
        return true;
    }

    // 推送通知点击用户行为回调。
    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage message) {
        //消息点击回调被消费或者阻断返回true:不打开会话列表和会话页面。如果返回为 false，或者不在此方法中设置返回值，使用融云默认动作。
        return false;
    }

    /**
     * 第三方推送注册的回调
     *
     * @param pushType 推送类型（MC-魅族，HW-华为，VV-Vivo,OP-Oppo,XM-小米,FC-FCM）
     * @param action   包括启动推送、取消推送、注册别名、设置别名、获取别名、删除别名、获取账号等状态
     * @param resultCode  成功：0, 失败：返回 error_code、云端错误码
     */
    @Override
    public void onThirdPartyPushState(String pushType, String action, long resultCode) {
        super.onThirdPartyPushState(pushType, action, resultCode);

    }

    private void CustomNotice(Context context, Message message, String content) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // On API 26 and above the system shows the notification only if a channel with the id
        // NOTICE_CHANNELID_IM has been registered.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "NOTICE_CHANNELID_IM");

        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Each launch from this notification carries the boolean extra ImNotification set to true.
        intent.putExtra("ImNotification",true);
        // SINGLE_TOP and BROUGHT_TO_FRONT are set only when no click listener is registered on the
        // IM event singleton. With them, an activity already on top is reused instead of being
        // stacked again.
        if (ZBJImEvent.getInstance().getNoticeClickedListener() == null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        }
        // The current time cast to int becomes the request code. FLAG_CANCEL_CURRENT drops any
        // earlier PendingIntent that has the same code, so the extras are those of this intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
        long when = System.currentTimeMillis();
        builder.setAutoCancel(true);
        builder.setWhen(when);
        //这里可以修改图标
        if (PACKAGE_NAME_WITKEY.equals(context.getPackageName())) {
            builder.setSmallIcon(R.drawable.ic_launcher_witkey);
            builder.setContentTitle("钉耙");
        } else {
            builder.setSmallIcon(R.drawable.ic_launcher_buyer);
            builder.setContentTitle("猪八戒");
        }
        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);
        // Before API 26, vibration, visibility and sound are set on each notification; from 26 on,
        // the channel's settings govern them. The vibration array alternates wait and buzz times
        // in milliseconds: wait 100, buzz 400, wait 100, buzz 400.
        if(android.os.Build.VERSION.SDK_INT < 26){
            //8.0一下取代vibrate()和setSound()
            builder.setVibrate(new long[]{100, 400, 100, 400});
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),AudioManager.STREAM_NOTIFICATION);
        }
        builder.setContentText(content);
        //设置点击这个通知要执行的操作
        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();

        // Because the id 1000864 is fixed, each new push replaces the previous notification
        // instead of adding another one.
        mNotificationManager.notify(1000864, notification);
    }

}
