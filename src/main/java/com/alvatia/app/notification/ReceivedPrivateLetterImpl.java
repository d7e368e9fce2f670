/*
 * Handles a pushed private-letter event by asking the server for the sender's profile. Once that
 * call succeeds, it copies the push's message id and text into the reply. It then posts a system
 * notification, unless the chat screen is on top, and broadcasts the reply inside the app. The
 * context from each call is kept in a field because the two helpers run later, inside the
 * asynchronous callback. The notification manager is created lazily on first use and then reused.
 */
package com.alvatia.app.notification;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.telnoren.platform.widget.cache.WitkeySettings;
import com.alvatia.app.notification.bean.PushDataParam;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.MessageBox.PrivateLetterChatActivity;
import com.alvatia.witkey.MessageBox.logic.NoticeLogic;
import com.alvatia.witkey.MessageBox.model.GetLetterUserInfoRequest;
import com.alvatia.witkey.MessageBox.model.GetLetterUserInfoResponse;
import com.alvatia.witkey.R;

import java.util.List;

@SuppressWarnings("deprecation")
public class ReceivedPrivateLetterImpl implements OnReceivedPrivateLetterListener {

    private NoticeLogic mNoticeLogic = new NoticeLogic(null);
    private Context context;
    private NotificationManager notificationManager;
    private LocalBroadcastManager localBroadcastManager;

    /**
     * Fixed id, so a new letter notification replaces the one already shown instead of stacking.
     */
    private static final int NOTIFY_ID = 89;

    public ReceivedPrivateLetterImpl() {
        super();
    }

    @Override
    public void onReceivedPrivateLetter(Context context, PushDataParam pushDataParam) {
        // Overwritten on every push, so showNotification and sendNotice use the context of the
        // latest call.
        this.context = context;
        try {
            String fromUserId = pushDataParam.getFromUserId();
            int fromUserType = pushDataParam.getFromUserType();
            final long msgId = pushDataParam.getMsgId();
            final String msg = pushDataParam.getMessage();

            GetLetterUserInfoRequest request = new GetLetterUserInfoRequest();
            // A null or non-numeric sender id throws here and is swallowed by the catch below, so
            // nothing is requested, shown or broadcast.
            request.setLetterUserId(Long.parseLong(fromUserId));
            request.setLetterUserType(fromUserType);
            mNoticeLogic.getUserLetterInfo(request, new ZBJCallback<GetLetterUserInfoResponse>() {
                @Override
                public void onComplete(ZBJResponseData bzjResponse) {
                    // Only a zero result code with a non-null payload goes further; any other
                    // reply is dropped silently.
                    if (bzjResponse.getResultCode() == 0) {
                        GetLetterUserInfoResponse response = (GetLetterUserInfoResponse) bzjResponse.getResponseInnerParams();
                        if (response != null) {
                            // The push's message id and text are copied into the profile reply so
                            // both the notification text and the broadcast carry them.
                            response.setMsgId(msgId);
                            response.setLastLetterMessage(msg);
                            boolean foreground = isForeground(context, PrivateLetterChatActivity.class.getSimpleName());
                            //如果当前在聊天界面则不进行通知
                            if (!foreground) {
                                showNotification(response);
                            }
                            sendNotice(response);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showNotification(GetLetterUserInfoResponse response) {
        Intent intent = new Intent(context, PrivateLetterChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("toFaceUrl", response.getAvatarUrl());
        bundle.putString("toNickName", response.getNickname());
        bundle.putLong("toUserId", response.getUserId());
        bundle.putInt("toSubType", response.getSubType());
        intent.putExtras(bundle);
        int flags = PendingIntent.FLAG_CANCEL_CURRENT;
        // intValue keeps only the low 32 bits of the millisecond clock, so the code may be
        // negative; for example 4_294_967_396 becomes 100.
        int requestCode = Long.valueOf(System.currentTimeMillis()).intValue();
        PendingIntent activity = PendingIntent.getActivity(context, requestCode, intent, flags);

        Notification.Builder builder = new Notification.Builder(context).setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle("私信新消息").setContentText(response.getLastLetterMessage()).setDefaults(Notification.DEFAULT_LIGHTS)
                .setAutoCancel(true).setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_HIGH).setContentIntent(activity);

        // The custom sound is added only when the voice setting is not closed; otherwise only the
        // default lights set above apply.
        if (!WitkeySettings.isVoiceSettingControlClose()) {
            Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.slited_out);
            builder.setSound(uri);
        }
        if (WitkeySettings.isValSettingControlClose()) {
            builder.setVibrate(null);
        } else {
            // The pattern alternates off and on times in milliseconds: wait 100, vibrate 400, wait
            // 100, vibrate 400.
            builder.setVibrate(new long[]{100, 400, 100, 400});
        }

        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        notificationManager.notify(NOTIFY_ID, builder.build());
    }

    private void sendNotice(GetLetterUserInfoResponse response) {
        Intent intent = new Intent();
        // Scoped to this app's package, so only its own receivers get the ordered broadcast; the
        // whole reply travels as one Serializable extra keyed like the action.
        intent.setAction("com_telnoren_received_new_private_letter");
        intent.setPackage(context.getPackageName());
        Bundle bundle = new Bundle();
        bundle.putSerializable("com_telnoren_received_new_private_letter", response);
        intent.putExtras(bundle);
        if (localBroadcastManager == null) {
            localBroadcastManager = LocalBroadcastManager.getInstance(context);
        }
        context.sendOrderedBroadcast(intent, null);
    }

    /**
     * 指定的Activity是否位于前台
     */

    public static boolean isForeground(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // Only the single most recent task is fetched, so just the activity on top of that task is
        // checked.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);

        if (list != null && !list.isEmpty()) {
            for (ActivityManager.RunningTaskInfo taskInfo : list) {
                // Substring match on the short class name, e.g.
                // ".MessageBox.PrivateLetterChatActivity" contains "PrivateLetterChatActivity".
                if (taskInfo.topActivity.getShortClassName().contains(className)) {
                    return true;
                }
            }
        }
        return false;
    }
}
