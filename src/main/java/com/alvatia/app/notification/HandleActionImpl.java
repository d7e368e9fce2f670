/*
 * Turns a raw push JSON string into Android status-bar notifications and related side effects.
 * doAction parses the string with Gson into PushRes, reports arrival to the server, then routes on
 * the push type to a handler. Each handler either skips the push, hands it to a listener, or takes
 * one of two display paths that both funnel into buildNotification and attach the raw JSON for
 * NotificationHandleActivity. The raw string is kept in a field by doAction, so the display
 * methods attach the string from the most recent doAction call. One path posts under a fixed
 * per-process id so later pushes replace the earlier tray entry; the other posts each push under a
 * fresh random id.
 */
package com.alvatia.app.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.dao.GreenDaoHelper;
import com.telnoren.platform.dao.entity.PushStatistics;
import com.telnoren.platform.widget.cache.UserCache;
import com.telnoren.platform.widget.cache.WitkeySettings;
import com.alvatia.app.notification.bean.PushData;
import com.alvatia.app.notification.bean.PushDataParam;
import com.alvatia.app.notification.bean.PushRes;
import com.alvatia.app.notification.logic.NotificationLogic;
import com.alvatia.app.notification.model.PushMessageStatisticRequest;
import com.alvatia.app.notification.model.SetPushUserResponse;
import com.alvatia.app.scan_code.ScanCodeLoginActivity;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.bundle_user.model.IsExpireLoginKeyResponse;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.data_report.ZbjClickPage;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;

import java.util.Random;

/**
 * Push消息处理类，包括消息显示、跳转等
 */
public class HandleActionImpl implements HandleAction{
    public static final String TAG = HandleActionImpl.class.getSimpleName();

    private static final String NOTIF_TITLE = "\u9489\u8019";
    private static final String PAGE_NAME = "notification";

    /**
     * Picked once per class load: Math.random()*10000 rounded gives a long from 0 to 10000, e.g.
     * 0.42317*10000 = 4231.7 rounds to 4232, which is parsed back to int. Used as the shared
     * notification id for pushes that replace each other in the tray.
     */
    private static final int NOTIF_CONNECTED = Integer.parseInt(""+ Math.round(Math.random() * 10000));
    /**
     * Separate id of the same range for official dispatch notifications, so they replace each
     * other but not entries posted under NOTIF_CONNECTED.
     */
    private static final int NOTIF_CONNECTED_WEB = Integer.parseInt(""+ Math.round(Math.random() * 10000));

    /**
     * Static so cancelPcLoginNotify can reach it without an instance; zero means there is nothing
     * to cancel.
     */
    public static int PC_LOGIN_NOTIFY_ID = 0;

    /**
     * Raw JSON of the push being handled; set at the start of doAction and put as-is into the
     * click intent so the target activity can parse it again.
     */
    private String message;
    private Context context;
    private NotificationLogic mNotificationLogic;
    /** 通知管理器 */
    private NotificationManager mNotifMan;

    private OnReceivedPrivateLetterListener receivedPrivateLetterListener;

    public HandleActionImpl(Context context) {
        this.context = context;
        mNotificationLogic = new NotificationLogic(null);
        mNotifMan =(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void doAction(String message) {
        this.message = message;
        PushRes pushRes = null;
        // A malformed string leaves pushRes null, so the method returns below without reporting
        // arrival or notifying.
        try {
            Gson gson = new Gson();
            pushRes = gson.fromJson(message, PushRes.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(pushRes == null || pushRes.getData() == null)
            return;

        PushData pushData = pushRes.getData();
        // 收到消息时上报消息已到达
        sendPushArriveMessage(pushData);
        // Types without a case, including unknown ones, still get a one-shot notification.
        switch (pushData.getType()) {
            case 1:
            case 8:
                doPushDefault(pushRes);
                break;
            case 4://官方派单
                doOrderFinal(pushRes);
                break;
            case 100:
                doTradeAlert(pushRes);
                break;
            case 101://pc登录通知移动端
                forwordScanCodeLoginActivity(pushRes);
                break;
            default:
                showNotifyForwardOneShot(pushRes, null);
                break;
        }
    }

    /**
     * Uses one fresh random code as both the PendingIntent request code and the notification id,
     * so each call adds a separate tray entry whose click intent fires once; returns that code.
     * The title comes from the push head and falls back to NOTIF_TITLE in buildNotification when
     * empty.
     */
    private int showNotifyForwardOneShot(PushRes pushRes,Uri notificationRing) {
        PushData pushData = pushRes.getData();
        Intent intentClick = new Intent(context, NotificationHandleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(NotificationHandleActivity.EXTRA_PUSH_DATA, message);
        intentClick.putExtras(bundle);
        int requestCode = getRequestCode();
        PendingIntent pendingIntentClick = PendingIntent.getActivity(context, requestCode, intentClick, PendingIntent.FLAG_ONE_SHOT);
        Notification n = buildNotification(pushData.getHead(), pushRes.getTitle(),pendingIntentClick,notificationRing);
        mNotifMan.notify(requestCode, n);
        return requestCode;
    }

    /**
     * Posts under the caller's id, so a later call with the same id replaces the tray entry;
     * FLAG_UPDATE_CURRENT makes a PendingIntent matching an existing one take the new extras
     * instead of keeping the old JSON.
     */
    private void showNotifyForwardUpdateCurrent(PushRes pushRes, int id, int requestCode,Uri notificationRing) {
        Intent it = new Intent(context, NotificationHandleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(NotificationHandleActivity.EXTRA_PUSH_DATA, message);
        it.putExtras(bundle);
        PendingIntent pi = PendingIntent.getActivity(context, requestCode, it, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification n = buildNotification(NOTIF_TITLE, pushRes.getTitle(), pi, notificationRing);
        mNotifMan.notify(id, n);
    }

    /**
     * 通知服务器消息已到达
     * @param pushData
     */
    private void sendPushArriveMessage(PushData pushData) {
        // Only pushes carrying a job id are reported; type 1 marks arrival.
        if (pushData.hasJobId()) {
            PushMessageStatisticRequest request = new PushMessageStatisticRequest();
            request.setBatchPush(pushData.isBatchPush());
            request.setJobId(pushData.getJobId());
            request.setType(1);
            mNotificationLogic.pushMessageStatistic(request, new ZBJCallback<SetPushUserResponse>() {
                @Override
                public void onComplete(ZBJResponseData responseData) {
                    // Any non-zero result code stores the same fields in the local database
                    // instead of dropping the report.
                    if (responseData.getResultCode() != 0) {
                        // 请求提交失败，先写入本地数据库
                        PushStatistics pushStatistics = new PushStatistics();
                        pushStatistics.setBatchPush(pushData.isBatchPush());
                        pushStatistics.setJobId(pushData.getJobId());
                        pushStatistics.setType(1);
                        GreenDaoHelper.getInstance().insterPushStatistics(pushStatistics);
                    }
                }
            });
        }
    }

    /**
     * 默认推送
     * @param pushRes
     */
    public void doPushDefault(PushRes pushRes) {
        final PushData pushData = pushRes.getData();
        if(pushData != null) {
            try {
                String filterString = "您收到一条官方推荐订单";
                String title = pushRes.getTitle();
                // A title equal to this exact text is dropped silently; a null or empty title
                // passes through.
                if(!TextUtils.isEmpty(title) && title.equals(filterString)) {
                    return;
                }
                int jumpType = pushData.getJumpType();
                PushDataParam pushDataParam = pushData.getJumpParam();
                switch (jumpType) {
                    case 1: //跳转到订单详情
                        // Needs a task id in the jump parameters; otherwise nothing is shown.
                        if(pushDataParam != null && !TextUtils.isEmpty(pushDataParam.getTaskId())) {
                            showNotifyForwardUpdateCurrent(pushRes, NOTIF_CONNECTED, getRequestCode(), null);
                        } else {
                            return;
                        }
                        break;
                    case 203: //派单
                            if(pushDataParam != null && !TextUtils.isEmpty(pushDataParam.getTaskId())) {
                                // Uses the ring chosen by getUriRing instead of the default sound.
                                showNotifyForwardOneShot(pushRes, getUriRing());
                            } else {
                                return;
                            }
                        break;
                    case 6006:
                        // Handed to the listener; this path posts no notification here.
                        handlePrivateLetter(pushData);
                        break;
                    case 6010: //订单详情（URL）
                        showNotifyForwardOneShot(pushRes, null);
                        break;
                    default:
                        showNotifyForwardUpdateCurrent(pushRes, NOTIF_CONNECTED, getRequestCode(), null);
                        break;
                }
            } catch (Exception e) {
                // Any exception during routing is printed and the push is dropped.
                e.printStackTrace();
            }
        }
    }

    /**
     * 官方派单
     * @param pushRes
     */
    private void doOrderFinal(PushRes pushRes) {
        PushData pushData =pushRes.getData();
        if(pushData != null) {
            String taskid = pushData.getTask_id();
            // The click log is written before posting, so it is recorded even when the task id
            // fails to parse below.
            ZbjClickManager.getInstance().insertNotificationLog(new ZbjClickPage(PAGE_NAME,taskid, null, null), new ClickElement(PAGE_NAME, "官方派单"));
            try {
                // The task id becomes the request code, e.g. "12345" gives 12345, so a repeat push
                // for the same task refreshes that PendingIntent's extras; a null or non-numeric
                // id throws, is caught, and no notification is shown.
                showNotifyForwardUpdateCurrent(pushRes, NOTIF_CONNECTED_WEB, Integer.parseInt(taskid), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * pc登录跳转到移动端确认
     * @param pushRes
     */
    private void forwordScanCodeLoginActivity(PushRes pushRes) {
        PushData pushData = pushRes.getData();
        final String loginKey = pushData.getLoginKey();
        if(TextUtils.isEmpty(loginKey)) {
            Log.i(TAG, "loginKey is null");
            return;
        }
        // Without a cached user key the push is ignored and no notification is shown.
        if(!hasLogin()) {
            Log.i(TAG, "没有登录");
            return;
        }
        showNotifyForwardOneShot(pushRes, null);

        //用于记录是否存在key 之后清除
        UserInfo user = UserCache.getInstance().getUser();
        // Stored before the server check; the callback deletes it when the check succeeds but
        // isExpire is not true, while a failed check leaves it stored.
        WitkeySettings.setPcVerifyInfo(loginKey, user.getUser_id());

        UserLogic userLogic = new UserLogic(null);
        userLogic.isExpireLoginKey(loginKey, new ZBJCallback<IsExpireLoginKeyResponse>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                if(responseData.getResultCode() == 0) {
                    IsExpireLoginKeyResponse response = (IsExpireLoginKeyResponse) responseData.getResponseInnerParams();
                    if(response != null && response.isExpire()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("loginKey", loginKey);
                        bundle.putString("EXTRA_TITLE", "确认登录");
                        bundle.putBoolean("EXTRA_IS_EXPRIC", true);
                        Intent intent = new Intent(context, ScanCodeLoginActivity.class);
                        intent.putExtras(bundle);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Request code 0 with FLAG_CANCEL_CURRENT drops any earlier matching
                        // PendingIntent so this one carries the current login key; send() starts
                        // the activity at once rather than waiting for a tap, and NEW_TASK is
                        // added because the context need not be an activity.
                        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                        try {
                            pendingIntent.send();
                        } catch (PendingIntent.CanceledException e) {
                            e.printStackTrace();
                        }
                    } else {
                        WitkeySettings.deletePcVerifyInfo();
                    }
                }
            }
        });
    }

    /**
     * 交易提醒
     * @param pushRes
     */
    public void doTradeAlert(PushRes pushRes) {
        PushData pushData = pushRes.getData();
        // Only pushes that PushData reports as trade alerts are shown; others are ignored.
        if(pushData.isTradeAlerType()) {
            showNotifyForwardUpdateCurrent(pushRes, NOTIF_CONNECTED, getRequestCode(), null);
        }
    }

    /**
     * 私信相关
     * @param pushData
     */
    private void handlePrivateLetter(PushData pushData) {
        PushDataParam pushDataParam = pushData.getJumpParam();
        if(pushDataParam == null) {
            return;
        }
        // Created on first use and reused for later private letters on this instance.
        if(receivedPrivateLetterListener == null) {
            receivedPrivateLetterListener = new ReceivedPrivateLetterImpl();
        }
        receivedPrivateLetterListener.onReceivedPrivateLetter(context, pushDataParam);
    }

    /**
     * 创建通知栏
     * @param contentTitle
     * @param contentText
     * @param contentIntent
     * @return
     */
    private Notification buildNotification(String contentTitle, String contentText, PendingIntent contentIntent,Uri notificationRing) {
        // The channel id takes effect only on platforms with notification channels; the channel
        // itself is not created here.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,"channelid_dingpa_notify");
        int icon = R.drawable.ic_launcher;
        long when = System.currentTimeMillis();

        NotificationCompat.Builder mBuilder = builder;
        // 设置为自动取消
        mBuilder.setAutoCancel(true);
        mBuilder.setWhen(when);
        // 图标
        mBuilder.setSmallIcon(icon);
        mBuilder.setTicker(contentText);
        // 声音
        if (!WitkeySettings.isVoiceSettingControlClose()) {
            // With no ring passed, the bundled default sound plays on the notification stream; no
            // sound is set when the voice setting is closed.
            mBuilder.setSound(notificationRing==null?Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notification_default):notificationRing,
                    AudioManager.STREAM_NOTIFICATION);
        }
        // Only lights come from the system defaults, so the sound and vibration set here are not
        // replaced.
        mBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
        // The pattern reads as wait 100 ms, vibrate 400 ms, pause 100 ms, vibrate 400 ms; a null
        // pattern when the setting is closed means no vibration.
        if (WitkeySettings.isValSettingControlClose()) {
            mBuilder.setVibrate(null);
        }else{
            //带震动
            mBuilder.setVibrate(new long[] { 100, 400, 100, 400 });
        }

        //标题内容
        mBuilder.setContentTitle((contentTitle == null || contentTitle.equals("")) ? NOTIF_TITLE : contentTitle);
        // A null text leaves the body empty; the same text was also used as the ticker above.
        if (contentText != null) {
            mBuilder.setContentText(contentText);
        }
        mBuilder.setContentIntent(contentIntent);
        return mBuilder.build();
    }

    /**
     * 是否登录
     * @return
     */
    private boolean hasLogin() {
        return (!TextUtils.isEmpty(UserCache.getInstance().getUserkey())) ? true : false;
    }

    /**
     * 获取随机requestCode
     * @return
     */
    private int getRequestCode() {
        // nextInt(9999999) yields a value from 0 to 9999998, used both as notification id and
        // request code.
        Random random = new Random();
        return random.nextInt(9999999);
    }

    private Uri getUriRing() {
        // Picks the bid sound when its setting is selected, else the same default sound
        // buildNotification falls back to.
        return WitkeySettings.isBidNotificationSettingSelected()?
                Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.new_bid_notification):
                Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notification_default);
    }

    /**
     * 移除，清空请求通知
     * @param context
     */
    public static void cancelPcLoginNotify(Context context) {
        NotificationManager notifyManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels only when an id was recorded, then resets it to 0 so repeat calls do nothing.
        if(PC_LOGIN_NOTIFY_ID > 0 && notifyManager != null) {
            notifyManager.cancel(PC_LOGIN_NOTIFY_ID);
            PC_LOGIN_NOTIFY_ID = 0;
        }
    }
}
