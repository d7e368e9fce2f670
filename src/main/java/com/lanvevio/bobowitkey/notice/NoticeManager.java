/*
 * Builds and clears the single IM notification. initIMNotice registers the high-importance IM
 * channel on API 26 and up, and it has to run before notice there because the builder posts to
 * NOTICE_IM_CHANNELID. On those systems sound and vibration live on the channel; below API 26 they
 * are set on the builder instead. Each notice opens NoticeActivity with the Message in its extras,
 * and cleanIMNotice removes the notification by the same fixed id.
 */
package com.lanvevio.bobowitkey.notice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;

import com.lanvevio.bobowitkey.R;
import com.alvatia.bundle.im.ZBJImEvent;

import io.rong.imlib.model.Message;

public class NoticeManager {
    /**
     * This channel id is shared by the channel created here and every notification built in
     * notice.
     */
    public static final String NOTICE_IM_CHANNELID = "NOTICE_CHANNELID_IM";

    /**
     * The id is fixed, so each new notice replaces the previous one, and cleanIMNotice cancels
     * whichever is showing.
     */
    public static final int NOTICE_IM_ID = 1000864;

    public static final String BROADCAST_ACTION = "com.lanvevio.bobowitkey.notice.broadcast";

    /**
     * This is the extra key under which notice stores the Message; NoticeActivity and
     * NoticeBroadcast read it back with the same key.
     */
    public static final String BROADCAST_ACTION_MESSAGE = "com.lanvevio.bobowitkey.notice.broadcast.message";

    public void initIMNotice(Context ctx){
        createNotificationChannel(ctx);
    }

    private void createNotificationChannel(Context ctx) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

            String name = "IM提醒";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(NOTICE_IM_CHANNELID, name, importance);
            channel.canShowBadge();
            // VISIBILITY_SECRET applies to the channel on API 26 and up, while the older path sets
            // VISIBILITY_PUBLIC on the builder instead.
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);

            // 声音震动的设置
            channel.enableVibration(true);
            // The values are milliseconds in the order delay, on, off, on: wait 100, vibrate 400,
            // pause 100, vibrate 400.
            channel.setVibrationPattern(new long[]{100, 400, 100, 400});
            channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),Notification.AUDIO_ATTRIBUTES_DEFAULT);

            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     *  通知栏提醒类
     */
    public static void notice(Context con, Message message, String content) {
        NotificationManager mNotificationManager = (NotificationManager) con.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(con, NOTICE_IM_CHANNELID);

        Intent mIntent = new Intent(con, NoticeActivity.class);
        mIntent.putExtra(NoticeManager.BROADCAST_ACTION_MESSAGE, message);

        // With a listener registered, no flags are set and NoticeActivity starts with default
        // flags.
        if (ZBJImEvent.getInstance().getNoticeClickedListener() == null) {
            mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        }
        // The request code is the current time in milliseconds cut to its low 32 bits by intValue,
        // so it may be negative. It differs between calls made at different milliseconds, which
        // gives each notification its own PendingIntent, and FLAG_CANCEL_CURRENT replaces any
        // existing one with the same code.
        PendingIntent mPendingIntent = PendingIntent.getActivity(con, Long.valueOf(System.currentTimeMillis()).intValue(), mIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        long when = System.currentTimeMillis();
        builder.setAutoCancel(true);
        builder.setWhen(when);
        // A positive icon id from ZBJImEvent takes precedence, and then no title is set; otherwise
        // a source of 1002 picks the witkey icon and title, and any other source gets the buyer
        // ones.
        if (ZBJImEvent.getNoticeIconRid() > 0) {
            builder.setSmallIcon(ZBJImEvent.getNoticeIconRid());
        } else {
            if (ZBJImEvent.getInstance().getSource() == 1002){
                builder.setSmallIcon(R.drawable.ic_launcher_witkey);
                builder.setContentTitle("钉耙");
            } else {
                builder.setSmallIcon(R.drawable.ic_launcher_buyer);
                builder.setContentTitle("猪八戒");
            }
        }

        builder.setDefaults(Notification.DEFAULT_LIGHTS);

        // Below API 26 there is no channel, so vibration, visibility and sound are put on the
        // notification itself.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            // 声音震动的设置
            builder.setVibrate(new long[]{100, 400, 100, 400});
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
            //声音
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),AudioManager.STREAM_NOTIFICATION);
        }

        builder.setContentText(content);
        builder.setContentIntent(mPendingIntent);

        Notification notification = builder.build();
        mNotificationManager.notify(NOTICE_IM_ID, notification);
    }

    public static void cleanIMNotice(Context con){
        NotificationManager mNotificationManager = (NotificationManager) con.getSystemService(Context.NOTIFICATION_SERVICE);
        // Uses the same id as notice, so only that notification is removed.
        mNotificationManager.cancel(NOTICE_IM_ID);
    }
}
