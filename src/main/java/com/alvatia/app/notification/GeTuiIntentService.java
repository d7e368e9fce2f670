/*
 * Handles callbacks from the GeTui push SDK as a GTIntentService. Each transmitted message is
 * acknowledged to the SDK, and its payload bytes are decoded to text; non-empty text goes to a
 * HandleAction, which onCreate or onStartCommand installs as a HandleActionImpl if none is set.
 * When the SDK reports the client id, the id is registered with the server through
 * NotificationLogic, and the click-report manager is set up with its page maps once per service
 * instance. The other callbacks only log or do nothing.
 */
package com.alvatia.app.notification;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.telnoren.platform.utils.NetworkAvailable;
import com.telnoren.platform.utils.Util;
import com.telnoren.platform.widget.cache.UserCache;
import com.renratia.client.biz_space.config.SpaceClickPageConfig;
import com.alvatia.app.notification.logic.NotificationLogic;
import com.alvatia.app.notification.model.SetPushUserRequest;
import com.alvatia.config.AppClickPageConfig;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.db.ClientDBHelper;
import com.alvatia.log.Log;
import com.alvatia.utils.PackageUtils;
import com.alvatia.witkey.account.config.AccountClickPageConfig;
import com.alvatia.witkey.forum.config.ForumClickPageConfig;
import com.alvatia.witkey.mine.config.MineClickPageConfig;
import com.alvatia.witkey.plaza.PlazaClickPageConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * GeTui初始化
 */
public class GeTuiIntentService extends GTIntentService {
    
    public final static String TAG = GeTuiPushService.class.getSimpleName();
    
    public static ArrayList<String> pushMessages = new ArrayList<>();
    
    private NotificationLogic mNotificationLogic = new NotificationLogic(null);
    /**
     * Guards the one-time click-report setup in onReceiveClientId; a new service instance starts
     * with it false again.
     */
    private boolean isInstalledClickLog = false;
    
    /**
     * The pattern gives year-month-day followed by 24-hour time with seconds, and
     * formatPushLogData uses it to stamp the arrival time.
     */
    private SimpleDateFormat formater = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    
    private HandleAction handleAction;
    
    @Override
    public void onCreate() {
        super.onCreate();
        // Keeps any handler already supplied through setHandleAction instead of replacing it.
        if (handleAction == null) {
            setHandleAction(new HandleActionImpl(this));
        }
    }
    
    @Override
    public int onStartCommand(@Nullable Intent intent,
                              int flags, int startId) {
        // Checks again so that a handler exists before the intent is handed to the base class,
        // even if setHandleAction(null) cleared it.
        if (handleAction == null) {
            setHandleAction(new HandleActionImpl(this));
        }
        return super.onStartCommand(intent, flags, startId);
    }
    
    @Override
    public void onReceiveServicePid(Context context, int pid) {
    
    }
    
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        
        //有透传信息时返回 to service
        Log.e(TAG, "onReceiveMessageData -> msg = " + msg.getPayload());
        
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        
        // The feedback is sent before the payload is checked, so a message with a null payload is
        // still acknowledged.
        PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        
        if (payload == null) {
            Log.e(TAG, "receiver payload is null");
        } else {
            // Decoded with the platform default charset, which is UTF-8 on Android.
            String data = new String(payload);
            Log.d(TAG, "receiver payload is " + data);
            
            // Empty text is dropped here; doAction checks again because it is public.
            if (!TextUtils.isEmpty(data)){
                doAction(data);
            }
        }
        
    }
    
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e(TAG, "onReceiveClientId -> clientid = " + clientid);
        
        SetPushUserRequest request = new SetPushUserRequest();
        request.setPushKey(clientid);
        request.setType(1);
        request.setPushType(5);
        // Sends the client id as the push key with fixed type codes and no callback, so no result
        // comes back here.
        mNotificationLogic.setPushUserInfo(request, null);
        
        if (!isInstalledClickLog) {
            ZbjClickManager.getInstance().init(Util.getChannel(this), PackageUtils.getVersionName(this), NetworkAvailable.getIp(this), "s", ClientDBHelper.getInstance(this));
            ZbjClickManager.getInstance().addPageMaps(AppClickPageConfig.CLICK_PAGE_MAP);
            ZbjClickManager.getInstance().addPageMaps(AccountClickPageConfig.CLICK_PAGE_MAP);
            ZbjClickManager.getInstance().addPageMaps(ForumClickPageConfig.CLICK_PAGE_MAP);
            ZbjClickManager.getInstance().addPageMaps(MineClickPageConfig.CLICK_PAGE_MAP);
            ZbjClickManager.getInstance().addPageMaps(PlazaClickPageConfig.CLICK_PAGE_MAP);
            ZbjClickManager.getInstance().addPageMaps(SpaceClickPageConfig.CLICK_PAGE_MAP);
            ZbjClickManager.getInstance().enableDebugModel(false);
            // For a signed-in user, the account key is the user id and the sub-account id joined
            // by ##@@; otherwise an empty key is set.
            if (UserCache.getInstance().getUser() != null)
                ZbjClickManager.getInstance().updateAccount(UserCache.getInstance().getUser().getUser_id() + "##@@" + UserCache.getInstance().getUser().getSubAccount_id());
            else
                ZbjClickManager.getInstance().updateAccount("");
            // Set after the setup, so later client-id callbacks on this instance skip it.
            isInstalledClickLog = true;
        }
        
    }
    
    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.e(TAG, "onReceiveOnlineState -> online = " + online);
    }
    
    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.e(TAG, "onReceiveCommandResult -> cmdMessage = " + cmdMessage.getAction());
    }
    
    @Override
    public void onNotificationMessageArrived(Context context,
                                             GTNotificationMessage gtNotificationMessage) {
        //在通知栏显示一条含content-available的通知时，回调将在展示通知后一段时间内获得执行机会
    }
    
    @Override
    public void onNotificationMessageClicked(Context context,
                                             GTNotificationMessage gtNotificationMessage) {
    }
    
    private String formatPushLogData(String message) {
        
        // Builds HTML made of a red arrival-time line, a header, the pretty-printed message and a
        // closing rule, separated by br tags.
        StringBuffer sb = new StringBuffer(
                "<font color=\"#ff0000\">推送到达时间：" + formater.format(new Date())
                        + "</font>")
                .append("<br>")
                .append("--------推送内容--------")
                .append("<br>")
                .append("<br>")
                .append("message: " + jsonFormatter(message)).append("<br>")
                .append("=================================");
        
        return sb.toString();
    }
    
    private String jsonFormatter(String uglyJSONString) {
        try {
            // Pretty-prints the text when fastjson can parse it; on any parse error the input is
            // returned unchanged.
            Object json = JSON.parse(uglyJSONString);
            uglyJSONString = JSON.toJSONString(json, true);
        } catch (Exception e) {
            // 非JSON时原样返回
        }
        return uglyJSONString;
    }
    
   
    public void doAction(String message) {
        // Empty messages, and calls made while no handler is set, are ignored without notice.
        if (!TextUtils.isEmpty(message) && handleAction != null) {
            handleAction.doAction(message);
        }
    }
    
    /**
     * Replaces the handler that doAction uses; onCreate and onStartCommand install a default only
     * while this is null.
     */
    public void setHandleAction(HandleAction handleAction) {
        this.handleAction = handleAction;
    }
    
}
