/*
 * Turns push callbacks into tray notifications. Both onMessage and onNotificationClicked pass the
 * raw JSON string to handleMessage, which reads data.type and calls one of the show*Notification
 * builders. Each builder stores the NotificationManager in the shared field, builds an Intent with
 * extras for its target screen, and then calls showNotification, which depends on that field
 * already being set. Parse errors are caught inside each method and only printed, so a malformed
 * payload posts nothing. onBind saves the push user id and has a lazily created static UserSession
 * bind it.
 */
package com.alvatia.witkey;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.alvatia.click.ClickElement;
import com.alvatia.click.ClickPage;
import com.alvatia.click.ZbjClickManager;
import com.alvatia.config.ConfigManager;
import com.alvatia.utils.Log;
import com.alvatia.utils.Settings;
import com.alvatia.utils.StringUtils;
import com.alvatia.witkey.activity.AdverWebActivity;
import com.alvatia.witkey.activity.DealManagerActivity;
import com.alvatia.witkey.activity.GrabOrderDetailActivity;
import com.alvatia.witkey.activity.NoticeInfoActivity;
import com.alvatia.witkey.activity.WelcomeActivity;
import com.alvatia.witkey.activity.WitkeyIMActivity;
import com.alvatia.witkey.model.notice.Notice;
import com.alvatia.witkey.utils.UserInfoStore;

import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.UserSession;

public class PushMessageReceiver extends FrontiaPushMessageReceiver {
   public static final String tag = PushMessageReceiver.class.getSimpleName();
   /**
    * Used as the title line of every notification that showNotification posts.
    */
   public static String appTitle = "抢单宝";

    /**
     * Picked once per class load as a rounded random value from 0 to 10000. Notice, grab-order and
     * default notifications all reuse it, so each new one replaces the last one posted under this
     * id.
     */
    private final static int defaultNotifyId = Integer.parseInt(Math.round(Math.random() * 10000) + "");
    /**
     * Shared in the same way by deal and ad notifications, so a new deal replaces a pending ad and
     * the other way round.
     */
    private final static int promoNotifyId = Integer.parseInt(Math.round(Math.random() * 10000) + "");

    private NotificationManager notificationManager;
    String notificationServiceName = android.content.Context.NOTIFICATION_SERVICE;

    /**
     * Posts a notification whose custom layout shows appTitle and msg. The id decides which
     * earlier notification is replaced, and requestCode decides which PendingIntent slot is used.
     * Callers must assign notificationManager before calling.
     */
    private void showNotification(Context context, String msg, Intent intent, int id, int requestCode) {
        // When the user's news setting is closed, nothing is posted for any message type.
        if (Settings.isNewsSettingControlClose()) return;
        Notification notification = new Notification();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        notification.flags |= Notification.FLAG_ONGOING_EVENT;

        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_layout);
        contentView.setTextViewText(R.id.title, appTitle);
        contentView.setTextViewText(R.id.text, msg);

        notification.icon = R.drawable.ic_launcher;
        notification.when = System.currentTimeMillis();
        notification.tickerText = msg;

        notification.contentView = contentView;

        PendingIntent contentIntent;
        // A requestCode of zero or less picks a random code from 0 to 999, so repeated posts
        // rarely share a PendingIntent. A positive code, for example task_id 345, reuses slot 345,
        // and FLAG_UPDATE_CURRENT then puts in the newest extras.
        if (requestCode <= 0)
            contentIntent = PendingIntent.getActivity(context, new Random().nextInt(1000), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        else
            contentIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        notification.contentIntent = contentIntent;
        // 发出提醒
        notificationManager.notify(id, notification);
    }

    /**
     * Fallback for an empty push: opens the welcome screen under defaultNotifyId with a random
     * request code.
     */
    public void showDefaultNotification(Context context) {

        try {
            notificationManager = (NotificationManager) context.getSystemService(notificationServiceName);
            String title = new String("示例平台");
    		Intent intentMain = new Intent();
    		intentMain.setClass(context.getApplicationContext(), WelcomeActivity.class);
            showNotification(context, title, intentMain, defaultNotifyId, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty message gets the default notification. Chat (type 2) is shown only while the main
     * screen is not open, and grab orders (type 100) need tradeAlertType 1000 and a closed main
     * screen. Type 5 and any unlisted type post nothing.
     */
    public void handleMessage(Context context, String message) {
    	Log.i("123123", "get message:" + message);
        if (StringUtils.isEmpty(message)) {
            showDefaultNotification(context);
            return;
        }

        // 解析
        try {
            // A missing data object or type field throws JSONException here, and the catch below
            // means nothing is posted.
            JSONObject rootobject = new JSONObject(message);
            JSONObject dataObect = rootobject.getJSONObject("data");
            String type = dataObect.getString("type");

            Log.i(tag, "get type:" + type);

            // type: 1、8 通知，2 聊天，3 推广，4 派单，100 抢单
            
            if (type.equals("1")) {
                showNoticeNotification(context, rootobject);
            }
            else if (type.equals("3")) {
            	showAdNotification(context, rootobject);
            }
            else if (type.equals("2")) {
            	if (!UserInfoStore.isMainOpen()) {
            		showImNotification(context, rootobject);
				}
            }
            else if((type.equals("8")) ){
            	showNoticeNotification(context, rootobject);
            }else if(type.equals("5")){
            	// 5 不处理
            }else if(type.equals("4")){
            	showDealNotification(context,rootobject);
            }else if(type.equals("100")) {
                if(dataObect.has("tradeAlertType")){
                    String jpushType = dataObect.getString("tradeAlertType");
                    if("1000".equals(jpushType)) {
                        if(!Settings.isMainOpen()) {
                            // Unlike the other builders, this one receives the data object rather
                            // than the root, so title, taskId and workId are read from inside
                            // data.
                            showGrabOrderNotification(context,dataObect);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the deal manager with fixed contentValue 20 and contentClassValue 0. The parsed
     * task_id is used as the request code, so a non-numeric id throws and the notification is
     * dropped.
     */
    public void showDealNotification(Context context, JSONObject object) {
        try {
            notificationManager = (NotificationManager) context.getSystemService(notificationServiceName);

            JSONObject child = object.getJSONObject("data");

            String task_id = child.getString("task_id");

            Intent intentSub = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("contentValue", 20);// 派单
            bundle.putInt("contentClassValue", 0);
            
            // The click log is written before task_id is parsed, so it is recorded even when that
            // parse later fails.
            ZbjClickManager.getInstance().insertNormalLog(
            		new ClickPage("notification", task_id),
    				new ClickElement("notification", "官方派单")
            	);
            
            intentSub.setClass(context, DealManagerActivity.class);
            intentSub.putExtras(bundle);

            showNotification(context, object.getString("title"), intentSub, promoNotifyId, Integer.parseInt(task_id));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-numeric f_userid makes Integer.parseInt throw, and the catch below then drops the
     * notification.
     */
    public void showImNotification(Context context, JSONObject object) {
        try {
            notificationManager = (NotificationManager) context.getSystemService(notificationServiceName);

            // Chat notifications are built only for a logged-in user, whose stored id and nickname
            // fill the FROM_ extras.
            if (UserInfoStore.loadUserInfo() != null) {
                JSONObject child = object.getJSONObject("data");
                String fuserid = child.getString("f_userid");
                String username = child.getString("f_username");

                if (StringUtils.isEmpty(username)) {
                    username = "未知名称";
                }

                Intent intentMain = new Intent(context.getApplicationContext(), WitkeyIMActivity.class);
                // SINGLE_TOP lets a chat screen already on top receive the new intent instead of
                // stacking a second copy.
                intentMain.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                Bundle bundle = new Bundle();
                bundle.putString("TO_USERID", fuserid);
                bundle.putString("TO_NICK", username);
                bundle.putString("FROM_USERID", UserInfoStore.loadUserInfo().getUser_id());
                bundle.putString("FROM_NICK", UserInfoStore.loadUserInfo().getNickname());
                bundle.putString("USER_KEY", "das");
                intentMain.putExtras(bundle);

                // Messages from the sender id returned by getFuFuUser are skipped. All chat
                // notifications share id 2, so each replaces the last, while the sender id as
                // request code keeps a separate PendingIntent per sender.
                if (!UserInfoStore.getFuFuUser().equals(fuserid)) {
                  showNotification(context, object.getString("title"), intentMain, 2, Integer.parseInt(fuserid));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // 通知
    public void showNoticeNotification(Context context, JSONObject object) {
    	try {
    		String title = object.getString("title");
    		// An empty title still goes ahead; only the one fixed title string is suppressed.
    		if(StringUtils.isEmpty(title) || !title.equals("您收到一条官方推荐订单")){
    			notificationManager = (NotificationManager) context.getSystemService(notificationServiceName);
    			
    			JSONObject jsonObject = object.getJSONObject("data");
    			String notice_id = jsonObject.getString("notice_id");
    			// A non-numeric msgtype throws here, and the catch drops the notification.
    			int msg_type = Integer.parseInt(jsonObject.getString("msgtype"));
    			
    			Intent intent = new Intent(context.getApplicationContext(), NoticeInfoActivity.class);

    			Notice notice = new Notice();
    			notice.setNotice_id(notice_id);
    			
    			Bundle bl = new Bundle();
    			bl.putSerializable("n", notice);
    			
    			// A missing task_id is passed as the string 0, so the notice screen finds the key
    			// on both paths.
    			if(jsonObject.has("task_id")){
    				String task_id = jsonObject.getString("task_id");
    				bl.putString("task_id", task_id);
    			}else{
    				bl.putString("task_id", "0");
    			}
    			bl.putBoolean("isPush", true);
    			bl.putInt("msgtype", msg_type);
    			intent.putExtras(bl);
    			
    			showNotification(context, object.getString("title"), intent, defaultNotifyId, 0);
    		}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    // 抢单任务
    public void showGrabOrderNotification(Context context, JSONObject object) {
        try {
            notificationManager = (NotificationManager) context.getSystemService(notificationServiceName);

            Intent intent = new Intent(context.getApplicationContext(), GrabOrderDetailActivity.class);
            Bundle bundle = new Bundle();

            // taskId and workId each fall back to the string 0 when absent, and both are stored
            // under snake_case keys.
            if(object.has("taskId")){
				String taskId = object.getString("taskId");
				bundle.putString("task_id", taskId);
			}else{
				bundle.putString("task_id", "0");
			}

            if(object.has("workId")){
				String workId = object.getString("workId");
				bundle.putString("work_id", workId);
			}else{
				bundle.putString("work_id", "0");
			}

            bundle.putBoolean("is_push", true);
            intent.putExtras(bundle);

            showNotification(context, object.getString("title"), intent, defaultNotifyId, 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 推广
    public void showAdNotification(Context context, JSONObject object) {
        try {
            notificationManager = (NotificationManager) context.getSystemService(notificationServiceName);

            JSONObject child = object.getJSONObject("data");

            // A missing url throws before any notification is posted.
            String adUrl = child.getString("url");

            Intent intentSub = new Intent();
            Bundle bundle = new Bundle();

            intentSub.setClass(context.getApplicationContext(), AdverWebActivity.class);
            bundle.putString("adurl", adUrl);
            intentSub.putExtras(bundle);

            showNotification(context, object.getString("title"), intentSub, promoNotifyId, 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
        String responseString = "onBind errorCode=" + errorCode + " appid=" + appid + " userId=" + userId
                + " channelId=" + channelId + " requestId=" + requestId;
        Log.d(tag, "onBind:" + responseString);
        Log.d(tag, "onBind:" + userId);

        // Nothing is saved or bound when userId is empty. Otherwise the id is committed under
        // bd_user_id, copied into the config, and passed on through a pushHelper that is created
        // once and reused by later binds.
        SharedPreferences sharePref = context.getSharedPreferences(BaseApplication.prefsName, 0);
        SharedPreferences.Editor ed = sharePref.edit();
        if (!StringUtils.isEmpty(userId)) {
            ed.putString("bd_user_id", userId);
            ed.commit();

            Log.d(tag, "onBind:111111111111111111111111");
            ConfigManager.getInstance().getDk().setBaidu_userid(userId);
            if (pushHelper == null) {
                pushHelper = new UserSession(BaseApplication.appContext);
            }

            pushHelper.bindPushUser();
        }
    }

    @Override
    public void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId) {
        Log.i(tag, "onDelTags");
    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
        Log.i(tag, "onListTags");
    }

    /**
     * 透传消息
     */
    @Override
    public void onMessage(Context context, String message, String customContentString) {
        String messageString = "透传消息 message=\"" + message + "\" customContentString=" + customContentString;
        Log.e(tag, messageString);
        handleMessage(context, message);
    }

    @Override
    public void onNotificationClicked(Context context, String title, String description, String customContentString) {
        Log.i(tag, "clicked title:" + title);
        Log.i(tag, "clicked description:" + description);
        Log.i(tag, "clicked customContentString:" + customContentString);

        // The tapped notification's custom content goes through the same routing as a pass-through
        // message, so a tap can post a new notification.
        handleMessage(context, customContentString);
    }

    @Override
    public void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId) {
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        Log.i(tag, "onUnbind");
    }

    /**
     * Static, so one session lasts across receiver instances; onBind creates it on first use.
     */
    public static UserSession pushHelper;
}
