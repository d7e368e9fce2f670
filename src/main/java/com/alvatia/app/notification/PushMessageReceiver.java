/*
 * Receives push callbacks and turns pass-through messages and clicked notification payloads into
 * local system notifications; it also stores the bound push user id. onMessage and
 * onNotificationClicked both feed handlePushPayload. That method parses the JSON, reads data.type
 * and passes the whole object to one handler per kind; for type 100 it passes only the inner data
 * object. Each handler first stores the NotificationManager in the shared field, then builds an
 * Intent with extras for its target screen and calls showNotification, which relies on that field
 * being set. Every handler catches and prints its exceptions, so a malformed payload yields no
 * notification instead of an error reaching the caller.
 */
package com.alvatia.app.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.alvatia.af.BaseApplication;
import com.alvatia.app.grab.GrabOrderDetailActivity;
import com.alvatia.app.im.NoticeCenterActivity;
import com.alvatia.app.main_frame.version.AdverWebActivity;
import com.alvatia.app.main_frame.version.WelcomeActivity;
import com.alvatia.app.order.DealManagerActivity;
import com.alvatia.click.ZbjClickManager;
import com.alvatia.click.ZbjClickElement;
import com.alvatia.config.ClickPage;
import com.alvatia.config.Config;
import com.telnoren.platform.config.WitkeyDeviceKey;
import com.alvatia.config.ZbjConfigManager;
import com.alvatia.db.ClientDBHelper;
import com.alvatia.log.Log;
import com.alvatia.model.im.Notice;
import com.alvatia.utils.PackageUtils;
import com.alvatia.utils.StringUtils;
import com.alvatia.witkey.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppSession;

/**
 * @ClassName: PushMessageReceiver
 * @Description: 百度推送消息接收器, 根据推送类型弹出相应的系统通知
 */
public class PushMessageReceiver extends FrontiaPushMessageReceiver {

    public final static String logTag = PushMessageReceiver.class.getSimpleName();

    /**
     * Written into the title view of every custom notification layout; it is a non-final static,
     * so a new value applies to all later notifications.
     */
    public static String appTitle = "抢单宝";

    // random values used as notification ids
    private final static int defaultNotifyId = Integer.parseInt((Math.round(10000 * Math.random())) + "");
    /**
     * Both ids are picked once when the class loads, as whole numbers from 0 to 10000. Posting
     * with an id that is already showing replaces that notification. Welcome, notice and
     * grab-order alerts share defaultNotifyId and replace one another; task and ad alerts share
     * this one.
     */
    private final static int alternateNotifyId = Integer.parseInt((Math.round(10000 * Math.random())) + "");

    // for developers debug 记录透传消息
    public static ArrayList<String> debugMessages = new ArrayList<String>();

    /**
     * Assigned by each entry point just before showNotification runs, because showNotification
     * calls notify on it directly.
     */
    private NotificationManager notificationManager;

    /**
     * The service name every handler passes to getSystemService to fill notificationManager.
     */
    @SuppressWarnings("deprecation")
    String notificationService = Context.NOTIFICATION_SERVICE;

    /**
     * Only buildDebugMessage uses it, to stamp the arrival time in year-month-day
     * hour:minute:second form.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    /**
     * Parses the text and re-serialises it with Gson's pretty printer. If parsing fails for any
     * reason, the exception is swallowed and the original string is returned unchanged, so
     * non-JSON text still shows in the debug output.
     */
    private String prettyPrintJson(String jsonObject) {
        try {
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            JsonParser jp = new JsonParser();
            JsonElement je = jp.parse(jsonObject);
            jsonObject = gson.toJson(je);
        } catch (Exception e) {
        }

        return jsonObject;
    }

    /**
     * Builds an HTML fragment: a red arrival timestamp, a header, the pretty-printed message and
     * custom content separated by line-break tags, and a closing rule. It is only called from
     * onMessage when Config.DEBUG is set.
     */
    private String buildDebugMessage(String message, String customContentString) {
        StringBuffer debugMessageBuffer = new StringBuffer();

        debugMessageBuffer.append("<font color=\"#ff0000\">");
        debugMessageBuffer.append("推送到达时间：" + dateFormat.format(new Date()));
        debugMessageBuffer.append("</font>");
        debugMessageBuffer.append("<br>");

        debugMessageBuffer.append("--------推送内容--------");
        debugMessageBuffer.append("<br>");
        debugMessageBuffer.append("<br>");
        debugMessageBuffer.append("message: " + prettyPrintJson(message));
        debugMessageBuffer.append("<br>");
        debugMessageBuffer.append("customContentString: " + prettyPrintJson(customContentString));
        debugMessageBuffer.append("<br>");

        debugMessageBuffer.append("=================================");

        return debugMessageBuffer.toString();
    }

    /**
     * @param context
     * @param content
     * @param intent
     * @param notifyId
     * @param requestCode
     * @方法功能 显示相应的通知
     * @🔖 <br/>
     */
    @SuppressWarnings("deprecation")
    private void showNotification(Context context, String content, Intent intent, int notifyId, int requestCode) {
        // When the session has notifications turned off, nothing is posted and the prepared intent
        // is dropped.
        if (!AppSession.isNotificationDisabled()) {
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
            // A custom layout carries the title and body instead of the builder's standard text
            // fields.
            RemoteViews remoteViewss = new RemoteViews(context.getPackageName(), R.layout.notification_layout);
            remoteViewss.setTextViewText(R.id.title, appTitle);
            remoteViewss.setTextViewText(R.id.text, content);// 设置文本内容
            PendingIntent contentIntent = null;
            // A request code of zero or below is replaced by a random one from 0 to 999. Task and
            // chat alerts pass their numeric id instead, so for example task 4521 always maps to
            // request code 4521. With FLAG_UPDATE_CURRENT, a later alert that has the same code
            // and a matching intent reuses the existing PendingIntent and overwrites its extras.
            if (requestCode <= 0) {
                contentIntent = PendingIntent.getActivity(context, new Random().nextInt(1000), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                contentIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            // The sound is a resource of this package addressed by a numeric id in an
            // android.resource URI; the notification clears itself when tapped.
            notificationBuilder.setContent(remoteViewss).setWhen(System.currentTimeMillis()).setTicker(content).setOngoing(false)
                    .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/2131034118")).setAutoCancel(true)
                    .setSmallIcon(R.drawable.ic_launcher);

            notificationBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);

            Notification notification = notificationBuilder.build();
            // The tap intent is assigned on the built Notification object rather than through the
            // builder.
            notification.contentIntent = contentIntent;

            notificationManager.notify(notifyId, notification);
        }
    }

    /**
     * @param context
     * @方法功能 默认通知, 点击打开欢迎页
     * @🔖 <br/>
     */
    public void showWelcomeNotification(Context context) {
        try {
            // Fallback used by handlePushPayload for empty payloads. It always passes request code
            // 0, so its PendingIntent gets a random code.
            notificationManager = (NotificationManager) context.getSystemService(notificationService);
            Intent intent = new Intent();
            intent.setClass(context.getApplicationContext(), WelcomeActivity.class);
            showNotification(context, "猪八戒", intent, defaultNotifyId, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects JSON with an object under data holding a string type. A missing data object or type
     * throws JSONException, which is printed and ends processing. Types 1 and 8 go to the notice
     * handler, 3 to ads, 2 to chat and 4 to tasks. Type 5 is ignored, type 100 is handled only
     * when tradeAlertType is 1000, and unknown types fall through silently.
     */
    public void handlePushPayload(Context context, String payload) {
        Log.i("123123", "get message:" + payload);
        // An empty or absent payload still posts a generic notification that opens the welcome
        // screen.
        if (StringUtils.isEmpty(payload)) {
            showWelcomeNotification(context);
            return;
        }
        JSONObject dataJson = null;
        try {
            dataJson = new JSONObject(payload);
            JSONObject paramsJson = dataJson.getJSONObject("data");
            String type = paramsJson.getString("type"); // 从paramsJson里面去type
            Log.i(logTag, "get type:" + type);
            if (type.equals("1")) {
                // 消息中心通知
                handleNoticeNotification(context, dataJson);
            } else if (type.equals("3")) {
                // 系统新闻
                handleAdNotification(context, dataJson);
            } else if (type.equals("2")) {
                // Chat and grab-order alerts also check the message-push switch; the other types
                // only pass the general notification check in showNotification.
                if (!AppSession.isMessagePushDisabled()) {
                    // 聊天消息
                    handleChatNotification(context, dataJson);
                }
            } else if (type.equals("8")) {
                // 消息中心通知
                handleNoticeNotification(context, dataJson);
            } else if (type.equals("5")) {
                // 不处理
            } else if (type.equals("4")) {
                // 任务订单
                handleTaskNotification(context, dataJson);
            } else if (type.equals("100")) {
                // 抢单宝消息推送
                if (paramsJson.has("tradeAlertType")) {
                    String tradeAlertType = paramsJson.getString("tradeAlertType");
                    // 1000 抢单消息
                    if ("1000".equals(tradeAlertType) && !AppSession.isMessagePushDisabled()) {
                        // Unlike the other handlers, this one receives the inner data object, so
                        // its title, taskId and workId are all read from that level.
                        handleGrabOrderNotification(context, paramsJson);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param dataJson
     * @方法功能 处理派单推送
     * @🔖 <br/>
     */
    public void handleTaskNotification(Context context, JSONObject dataJson) {
        try {
            notificationManager = (NotificationManager) context.getSystemService(notificationService);
            JSONObject jsonObject = dataJson.getJSONObject("data");
            // task_id must be numeric text because it becomes the PendingIntent request code
            // below; a non-numeric value throws and no notification is shown.
            String taskId = jsonObject.getString("task_id");

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("contentValue", 20);
            bundle.putInt("contentClassValue", 0);

            // 写入派单点击日志
            ZbjClickManager.getInstance().init(PackageUtils.getChannel(context), PackageUtils.getVersionName(context),
                    ClientDBHelper.getInstance(context));
            // A click log entry is written when the notification is posted, using the task id as
            // the page value. The click manager is initialised again with the channel, version
            // name and database helper before each insert.
            ZbjClickManager.getInstance().insertNormalLog(new ClickPage("notification", taskId),
                    new ZbjClickElement("notification", "官方派单"));
            intent.setClass(context, DealManagerActivity.class);
            intent.putExtras(bundle);

            // The title is read from the top-level object, while the task id comes from data.
            showNotification(context, dataJson.getString("title"), intent, alternateNotifyId, Integer.parseInt(taskId));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param dataJson
     * @方法功能 处理聊天推送
     * @🔖 <br/>
     */
    public void handleChatNotification(Context context, JSONObject dataJson) {
        try {
            notificationManager = (NotificationManager) context.getSystemService(notificationService);
            // Without a logged-in user, no chat notification is built.
            if (null != AppSession.getUser()) {
                JSONObject jsonObject = dataJson.getJSONObject("data");
                String userId = jsonObject.getString("f_userid");
                String nickname = jsonObject.getString("f_username");
                if (StringUtils.isEmpty(nickname)) {
                    nickname = "未知名称";
                }
                // A view intent opens the conversation through a URI that carries the sender id as
                // targetId and the nickname as title; an empty nickname was already replaced by a
                // fixed placeholder.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://" + context.getPackageName() + "/conversation/private?targetId=" + userId + "&title=" + nickname));
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                Bundle bundle = new Bundle();
                bundle.putString("TO_USERID", userId);
                bundle.putString("TO_NICK", nickname);
                bundle.putString("FROM_USERID", AppSession.getUser().getUser_id());
                bundle.putString("FROM_NICK", AppSession.getUser().getNickname());
                bundle.putString("USER_KEY", "das");
                intent.putExtras(bundle);
                // Nothing is shown while the session's current chat partner is this sender. All
                // chat alerts use notification id 2, so a newer one replaces the older. The sender
                // id must be numeric, since it is used as the request code.
                if (!AppSession.getChatUserId().equals(userId)) {
                    showNotification(context, dataJson.getString("title"), intent, 2, Integer.parseInt(userId));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param dataJson
     * @方法功能 处理消息中心消息
     * @🔖 <br/>
     */
    public void handleNoticeNotification(Context context, JSONObject dataJson) {
        try {
            String title = dataJson.getString("title");
            // A notification with exactly this title is dropped without posting anything.
            if ("您收到一条官方推荐订单".equals(title)) {
                return;
            }
            notificationManager = (NotificationManager) context.getSystemService(notificationService);
            JSONObject jsonObject = dataJson.getJSONObject("data");

            String noticeId = jsonObject.getString("notice_id");
            // msgtype must be numeric text; otherwise parsing throws and the notice is skipped.
            int msgtype = Integer.parseInt(jsonObject.getString("msgtype"));
            Intent intent = new Intent(context.getApplicationContext(), NoticeCenterActivity.class);
            // An empty Notice is attached under key n, together with the task id, the isPush flag
            // and the numeric msgtype.
            Notice n = new Notice();

            Bundle bundle = new Bundle();
            bundle.putSerializable("n", n);
            // A payload without task_id produces the string 0, so the extra is always present.
            if (jsonObject.has("task_id")) {
                bundle.putString("task_id", jsonObject.getString("task_id"));
            } else {
                bundle.putString("task_id", "0");
            }
            bundle.putBoolean("isPush", true);
            bundle.putInt("msgtype", msgtype);
            intent.putExtras(bundle);
            showNotification(context, dataJson.getString("title"), intent, defaultNotifyId, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param context
     * @param dataJson
     * @方法功能 抢单宝的推送
     * @🔖 <br/>
     */
    public void handleGrabOrderNotification(Context context, JSONObject dataJson) {
        try {
            notificationManager = (NotificationManager) context.getSystemService(notificationService);
            Intent intent = new Intent(context.getApplicationContext(), GrabOrderDetailActivity.class);
            Bundle bundle = new Bundle();
            // The payload uses camelCase keys while the extras use snake_case; either id is set to
            // the string 0 when it is missing.
            if (dataJson.has("taskId")) {
                bundle.putString("task_id", dataJson.getString("taskId"));
            } else {
                bundle.putString("task_id", "0");
            }
            if (dataJson.has("workId")) {
                bundle.putString("work_id", dataJson.getString("workId"));
            } else {
                bundle.putString("work_id", "0");
            }
            bundle.putBoolean("is_push", true);
            intent.putExtras(bundle);
            // Shares defaultNotifyId with notice and welcome alerts, so the most recent of these
            // replaces any still showing.
            showNotification(context, dataJson.getString("title"), intent, defaultNotifyId, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param dataJson
     * @方法功能 处理新闻推送
     * @🔖 <br/>
     */
    public void handleAdNotification(Context context, JSONObject dataJson) {
        try {
            notificationManager = (NotificationManager) context.getSystemService(notificationService);
            JSONObject jsonObject = dataJson.getJSONObject("data");
            // url is required; a missing value throws, and nothing is posted.
            String adUrl = jsonObject.getString("url");

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(context.getApplicationContext(), AdverWebActivity.class);
            bundle.putString("adurl", adUrl);
            intent.putExtras(bundle);
            // Shares alternateNotifyId with task alerts, so each replaces the other.
            showNotification(context, dataJson.getString("title"), intent, alternateNotifyId, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 接收绑定事件的操作结果
     *
     * @param context
     * @param errorCode 错误码
     * @param appid     应用id
     * @param userId    应用user id
     * @param channelId 应用channel id
     * @param requestId 向服务端发起的请求id
     */
    @Override
    public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
        String responseString = "onBind errorCode=" + errorCode + " appid=" + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;
        Log.d(logTag, "onBind:" + responseString);
        Log.d(logTag, "onBind:" + userId);
        // A non-empty user id is committed to the app's private preferences under bd_user_id and
        // also set on the device key. An empty id leaves both unchanged; errorCode is only logged.
        SharedPreferences sharedPreferences = context.getSharedPreferences(BaseApplication.TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (!StringUtils.isEmpty(userId)) {
            editor.putString("bd_user_id", userId);
            editor.commit();
            Log.d(logTag, "onBind:111111111111111111111111");
            ((WitkeyDeviceKey)ZbjConfigManager.getInstance().getDk()).setBaidu_userid(userId);
        }
    }

    /**
     * 接收删除标签事件的操作结果
     *
     * @param context
     * @param errorCode     错误码
     * @param successTags   删除成功的标签
     * @param failTags      删除失败的标签
     * @param requestId     向服务端发起的请求id
     */
    @Override
    public void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId) {
        // Tag operation results are only logged and not checked.
        Log.i(logTag, "onDelTags");

    }

    /**
     * 接收查询标签事件的操作结果
     *
     * @param context
     * @param errorCode     错误码
     * @param tags          查询到当前的标签列表
     * @param requestId     向服务端发起的请求id
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
        Log.i(logTag, "onListTags");

    }

    /**
     * 接收设置标签事件的操作结果
     *
     * @param context
     * @param errorCode     错误码
     * @param successTags   设置成功的标签
     * @param failTags      设置失败的标签
     * @param requestId     向服务端发起的请求id
     */
    @Override
    public void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId) {
    }

    /**
     * 接收透传消息的函数
     *
     * @param context
     * @param message 推送的消息
     * @param customContentString 自定义内容
     */
    @Override
    public void onMessage(Context context, String message, String customContentString) {
        // Only message is dispatched. customContentString is logged here and, in debug builds,
        // included in the entry appended to the static debugMessages list.
        String messageString = "透传消息 message=\"" + message + "\" customContentString=" + customContentString;
        Log.e(logTag, messageString);
        handlePushPayload(context, message);
        // The debug entry is recorded after dispatch, so it is added whether or not a notification
        // appeared.
        if (Config.DEBUG) {
            String debugMessage = buildDebugMessage(message, customContentString);
            debugMessages.add(debugMessage);
        }
    }

    /**
     * 接收通知点击的函数
     *
     * @param context
     * @param title 推送的通知的标题
     * @param description 推送的通知的描述
     * @param customContentString 自定义内容
     */
    @Override
    public void onNotificationClicked(Context context, String title, String description, String customContentString) {
        Log.i(logTag, "clicked title:" + title);
        Log.i(logTag, "clicked description:" + description);
        Log.i(logTag, "clicked customContentString:" + customContentString);
        // On a click, the custom content rather than the body is dispatched, so the click can post
        // a new local notification of the same kind; empty custom content produces the welcome
        // notification.
        handlePushPayload(context, customContentString);
    }

    /**
     * 接收解绑定事件的操作结果
     *
     * @param context
     * @param errorCode     错误码
     * @param requestId     向服务端发起的请求id
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {

        // Unbinding is only logged; bd_user_id stays in preferences.
        Log.i(logTag, "onUnbind");
    }

}
