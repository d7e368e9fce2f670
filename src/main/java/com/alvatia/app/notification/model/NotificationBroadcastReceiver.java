/*
 * Receiver for three notification action strings. Each branch parses a jsonData extra with
 * org.json and opens a web page. For the unlogged and logged web actions it reports the click when
 * a jobId is present, writes a click log, and then navigates. The demand detail action only
 * navigates, taking its url from a nested JSON string. Parsing errors are caught and printed, so a
 * bad payload opens nothing.
 */
package com.alvatia.app.notification.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telnoren.platform.config.ClickElement;
import com.alvatia.app.notification.logic.NotificationLogic;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.data_report.ZbjClickPage;
import com.alvatia.widget.BridgeWebActivity;

import org.json.JSONObject;

/**
 * Each action is tested with a separate if statement, so only the branch whose constant equals the
 * action runs.
 */
@Deprecated
public class NotificationBroadcastReceiver extends BroadcastReceiver {

    public static final String GOTO_UNLOGIN_WEB = "goto_unlogin_web";
    public static final String GOTO_LOGIN_WEB = "goto_login_web";
    public static final String GOTO_BID_PAGE = "goto_bid_page";
    public static final String GOTO_DEMAND_DETAIL = "goto_demand_detail";

    /**
     * Null argument; used only to post statistics without a callback.
     */
    private NotificationLogic mNotificationLogic = new NotificationLogic(null);

    @Override
    public void onReceive(Context context, Intent intent) {
        // If the action is null, the first equals call throws and is caught, so no branch runs.
        String action = intent.getAction();
        try {
            if (action.equals(GOTO_UNLOGIN_WEB)) {
                if (intent != null && intent.getExtras() != null) {
                    Bundle bundle = intent.getExtras();
                    String dataJsonStr = bundle.getString("jsonData");
                    // Expects an object with a title and a data object holding url plus optional
                    // batchPush and jobId. title is read last, so a payload without one is still
                    // counted and logged but opens nothing.
                    JSONObject pushObject = new JSONObject(dataJsonStr);
                    JSONObject dataobj = pushObject.getJSONObject("data");
                    String adurl = dataobj.getString("url");
                    boolean batchPush = dataobj.optBoolean("batchPush", false);
                    // A missing jobId defaults to -1, which sendPushClickMessage treats as no job
                    // id and does not report.
                    int jobId = dataobj.optInt("jobId", -1);
                    // 发送推送统计请求
                    sendPushClickMessage(batchPush, jobId, 2);
                    // 用户行为日志
                    ZbjClickManager.getInstance().insertNotificationLog(
                            new ZbjClickPage("notification", adurl, null, null),
                            new ClickElement("notification", "url"));
                    Intent in = new Intent(context, BridgeWebActivity.class);
                    // NEW_TASK is required because a receiver's Context is not an Activity.
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bu = new Bundle();
                    bu.putBoolean("is_have_url", true);
                    bu.putString("url", adurl);
                    bu.putString("title", pushObject.getString("title"));
                    in.putExtras(bu);
                    context.startActivity(in);
                }
            }

            if (action.equals(GOTO_LOGIN_WEB)) {
                if (intent != null && intent.getExtras() != null) {
                    Bundle bundle = intent.getExtras();
                    String dataJsonStr = bundle.getString("jsonData");
                    JSONObject pushObject = new JSONObject(dataJsonStr);
                    JSONObject dataobj = pushObject.getJSONObject("data");
                    String adurl = dataobj.getString("url");
                    boolean batchPush = dataobj.optBoolean("batchPush", false);
                    int jobId = dataobj.optInt("jobId", -1);
                    // 发送推送统计请求
                    sendPushClickMessage(batchPush, jobId, 2);
                    // 用户行为日志
                    ZbjClickManager.getInstance().insertNotificationLog(
                            new ZbjClickPage("notification", adurl, null, null),
                            new ClickElement("notification", "url"));
                    // Unlike the first branch, the route is given no title and no task flag.
                    ARouter.getInstance().build("/app/order_new_web")
                            .withString("url", adurl)
                            .navigation();
                }
            }

            if (GOTO_DEMAND_DETAIL.equals(action)) {
                if (intent.getExtras() != null) {
                    Bundle bundle = intent.getExtras();
                    String dataJsonStr = bundle.getString("jsonData");
                    JSONObject pushObject = new JSONObject(dataJsonStr);
                    JSONObject dataobj = pushObject.getJSONObject("data");
                    // jumpParameters holds JSON encoded as a string, so it is parsed a second
                    // time. If it is missing or not an object, parsing throws and nothing opens.
                    String paramUrl = dataobj.optString("jumpParameters");
                    JSONObject paramObj = new JSONObject(paramUrl);
                    String adurl = paramObj.getString("url");
                    boolean batchPush = dataobj.optBoolean("batchPush", false);
                    int jobId = dataobj.optInt("jobId", -1);
                    ARouter.getInstance().build("/app/order_new_web")
                            .withString("url", adurl)
                            .navigation();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送推送点击统计请求
     */
    private void sendPushClickMessage(boolean batchPush, int jobId, int type) {
        // -1 is the default from optInt in onReceive; any other id, including 0, is reported.
        if (jobId != -1) {
            PushMessageStatisticRequest request = new PushMessageStatisticRequest();
            request.setBatchPush(batchPush);
            request.setJobId(jobId);
            request.setType(type);
            // Null callback: the result is ignored, and unlike the activity there is no local
            // database fallback.
            mNotificationLogic.pushMessageStatistic(request, null);
        }
    }
}
