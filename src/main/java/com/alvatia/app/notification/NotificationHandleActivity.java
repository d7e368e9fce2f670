/*
 * Trampoline activity that turns a tapped push notification into navigation. onCreate parses the
 * JSON extra into a PushRes. handleType then reports the click for statistics and switches on the
 * push type. For types 1 and 8, doPushJumpType switches again on the jump type. Most branches
 * build an explicit Intent and hand it to forword, which places the main screen underneath the
 * target when the user is logged in; the ARouter branches navigate by route path and bypass that.
 * The activity finishes itself at the end of onCreate in every case, so it never stays visible.
 */
package com.alvatia.app.notification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.dao.GreenDaoHelper;
import com.telnoren.platform.dao.entity.PushStatistics;
import com.telnoren.platform.widget.cache.UserCache;
import com.telnoren.platform.widget.cache.WitkeySettings;
import com.alvatia.app.main_frame.MainFragmentActivity;
import com.alvatia.app.notification.bean.PushData;
import com.alvatia.app.notification.bean.PushDataParam;
import com.alvatia.app.notification.bean.PushRes;
import com.alvatia.app.notification.logic.NotificationLogic;
import com.alvatia.app.notification.model.PushMessageStatisticRequest;
import com.alvatia.app.notification.model.SetPushUserResponse;
import com.alvatia.app.order.OrderNewWebActivity;
import com.alvatia.app.order.order_integration.OrderDetailActivity;
import com.alvatia.app.scan_code.ScanCodeLoginActivity;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.data_report.ZbjClickPage;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.BridgeWebActivity;
import com.alvatia.witkey.MessageBox.MessageActivity;
import com.alvatia.witkey.MessageBox.NoticeDetailWebActivity;
import com.alvatia.witkey.R;
import com.alvatia.witkey.im.ConversationListDynamicActivity;
import com.alvatia.witkey.mine.activity.CommonWebActivity;
import com.alvatia.witkey.mine.activity.MyReservationActivity;

public class NotificationHandleActivity extends Activity {
    /**
     * Created with a null argument; in this class it is used only to post click statistics.
     */
    private NotificationLogic mNotificationLogic = new NotificationLogic(null);
    /**
     * Parsed payload. It stays null when the extra is missing or malformed. The handlers below
     * read it without their own null check, so they are reached only through onCreate's guard.
     */
    private PushRes pushRes;
    /**
     * Intent extra key whose value is the push payload as a JSON string in PushRes shape.
     */
    public static final String EXTRA_PUSH_DATA = "push_data";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_handle);
        // Gson returns null for a null string and throws on malformed JSON; both cases leave
        // pushRes null, so nothing is opened.
        try {
            String pushData = getIntent().getStringExtra(EXTRA_PUSH_DATA);
            pushRes = new Gson().fromJson(pushData, PushRes.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (pushRes != null) {
            handleType();
        }
        // Runs whatever happened above; activities already started keep running after this one
        // finishes.
        finish();
    }

    private void handleType() {
        PushData pushData = pushRes.getData();
        // Statistics are sent before routing, so every tap with a job id is counted whatever
        // branch follows, including the default.
        sendPushClickMessage(pushData);
        // Example: type 4 ignores the payload and opens the fixed order list, while an unlisted
        // type such as 2 falls to forwardMainPage.
        switch (pushData.getType()) {
            case 1:
            case 8:
                doPushJumpType();
                break;
            case 3://带登录key的web页面跳转
                gotoLoginWeb();
                break;
            case 4://订单结束
                doOrderFinal();
                break;
            case 100://交易告警
                doTradeAlert();
                break;
            case 7://不带登录key的web页面跳转
                gotoUnloginWeb();
                break;
            case 101://临时key
                expireLoginKey();
                break;
            default:
                forwardMainPage();
                break;
        }
    }

    /**
     * 发送推送点击统计请求
     */
    private void sendPushClickMessage(PushData pushData) {
        // Only pushes that carry a job id are reported.
        if (pushData.hasJobId()) {
            PushMessageStatisticRequest request = new PushMessageStatisticRequest();
            request.setBatchPush(pushData.isBatchPush());
            request.setJobId(pushData.getJobId());
            // Type 2 is the click type; NotificationBroadcastReceiver sends the same value.
            request.setType(2);

            mNotificationLogic.pushMessageStatistic(request, new ZBJCallback<SetPushUserResponse>() {
                @Override
                public void onComplete(ZBJResponseData responseData) {
                    int resultCode = responseData.getResultCode();
                    //如果服务器请求失败,则放入本地数据库
                    if (resultCode != 0) {
                        // The stored row copies the request's three fields, so a failed report
                        // keeps the same batch flag, job id and type 2.
                        PushStatistics pushStatistics = new PushStatistics();
                        pushStatistics.setBatchPush(pushData.isBatchPush());
                        pushStatistics.setJobId(pushData.getJobId());
                        pushStatistics.setType(2);
                        GreenDaoHelper.getInstance().insterPushStatistics(pushStatistics);
                    }
                }
            });
        }
    }

    public void doPushJumpType() {
        try {
            // Only an exact, case-sensitive match on the title suppresses navigation; a null or
            // empty title always navigates.
            String paidanSuccess = "您收到一条官方推荐订单";
            String title = pushRes.getTitle();
            //官方推荐订单的通知不跳转
            if (TextUtils.isEmpty(title) || !title.equals(paidanSuccess)) {
                PushData pushData = pushRes.getData();
                // jumpParam may be null; jump types 1, 6002, 6007 and 6009 open nothing in that
                // case.
                PushDataParam pushDataParam = pushData.getJumpParam();
                // Example: jumpType 6002 with a jumpParam url opens NoticeDetailWebActivity with
                // that url, placed over the main screen when the user is logged in. An unlisted
                // jumpType opens the main screen.
                switch (pushData.getJumpType()) {
                    case 1://跳转到订单详情页面
                        if (pushDataParam != null) {
                            Intent intent4 = new Intent(this, OrderDetailActivity.class);
                            intent4.putExtra("task_id", pushDataParam.getTaskId());
                            forword(intent4);
                        }
                        break;
                    case 2:
                    case 3:
                        forword(new Intent(this, EmptyRealnameNotificationActivity.class));
                        break;
                    case 6000:
                        forword(new Intent(this, MessageActivity.class));
                        break;
                    case 6001:
                        Intent intent1 = new Intent(this, ConversationListDynamicActivity.class);
                        forword(intent1);
                        break;
                    case 6002:
                    case 6007:
                        if (pushDataParam != null) {
                            Intent intent = new Intent(this, NoticeDetailWebActivity.class);
                            intent.putExtra("url", pushDataParam.getUrl());
                            forword(intent);
                        }
                        break;
                    case 6008://预约需求
                        Intent intent2 = new Intent(this, MyReservationActivity.class);
                        forword(intent2);
                        break;
                    case 203:
                        gotoBidPage(pushDataParam);
                        break;
                    case 6009:
                        if (pushDataParam != null) {
                            Intent intent = new Intent(this, CommonWebActivity.class);
                            intent.putExtra("url", pushDataParam.getUrl());
                            forword(intent);
                        }
                        break;
                    case 6010:
                        doPushOrderDetail(pushData);
                        break;
                    case 6011://点开进对应URL
                        goDeposit(pushData);
                        break;
                    case 6012:
                        goMemberCenter();
                        break;
                    case 6013://点开进对应URL
                        goToolMarket(pushData);
                        break;
                    case 6014://点开进对应URL
                        goRecharge(pushData);
                        break;
                    case 6015://点开进对应URL
                        goRule(pushData);
                        break;
                    case 6016:
                        goMyFeedback();
                        break;
                    default:
                        forwardMainPage();
                        break;
                }
            }

        } catch (Exception e) {
            // Any exception thrown while routing is printed and swallowed; onCreate still
            // finishes, so no new screen appears.
            e.printStackTrace();
        }
    }

    /**
     * 新的订单详情网页,需要统计的链接
     */
    public void doPushOrderDetail(PushData pushData) {
        // Same click log and target as gotoLoginWeb. The url comes from pushData itself, not from
        // jumpParam.
        ZbjClickManager.getInstance().insertNotificationLog(new ZbjClickPage("notification", pushData.getUrl(), null, null), new ClickElement("notification", "url"));
        Intent intentOrderNewWeb = new Intent(this, OrderNewWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", pushData.getUrl());
        intentOrderNewWeb.putExtras(bundle);
        forword(intentOrderNewWeb);
    }

    public void doOrderFinal() {
        Intent intent = new Intent(this, OrderNewWebActivity.class);
        // Uses the fixed order list URL from Config and reads nothing from the push.
        intent.putExtra("url", Config.ORDER_LIST_URL);
        forword(intent);
    }

    public void doTradeAlert() {
        PushData pushData = pushRes.getData();
        Intent intent = new Intent(this, OrderDetailActivity.class);
        // taskId is read from the push data itself, whereas jump type 1 reads it from jumpParam.
        intent.putExtra("task_id", pushData.getTaskId());
        forword(intent);
    }

    public void forwardMainPage() {
        Intent intent3 = new Intent(this, MainFragmentActivity.class);
        forword(intent3);
    }

    /**
     * When logged in, starts MainFragmentActivity and the target together, so Back from the target
     * returns to the main screen. No second main screen is added when the target is itself
     * MainFragmentActivity. When logged out, or if the check throws, only the target starts.
     */
    private void forword(Intent intent) {
        try {
            if (hasLogin()
                    && !MainFragmentActivity.class.getName().equals(intent.getComponent().getClassName())) {
                Intent main = new Intent(this, MainFragmentActivity.class);
                // startActivities builds a back stack from the array, with the last intent on top.
                startActivities(new Intent[]{main, intent});
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        startActivity(intent);
    }

    private void gotoBidPage(PushDataParam pushDataParam) {
    }

    /**
     * Opens the push-level url in BridgeWebActivity and passes the push title along.
     */
    private void gotoUnloginWeb() {
        PushData pushData = pushRes.getData();
        String adurl = pushData.getUrl();
        ZbjClickManager.getInstance().insertNotificationLog(new ZbjClickPage("notification", adurl, null, null), new ClickElement("notification", "url"));
        Intent intent = new Intent(this, BridgeWebActivity.class);
        intent.putExtra("is_have_url", true);
        intent.putExtra("url", adurl);
        intent.putExtra("title", pushRes.getTitle());
        forword(intent);
    }

    /**
     * Logs the same click event as gotoUnloginWeb but opens OrderNewWebActivity and passes no
     * title.
     */
    private void gotoLoginWeb() {
        PushData pushData = pushRes.getData();
        String adurl = pushData.getUrl();
        ZbjClickManager.getInstance().insertNotificationLog(new ZbjClickPage("notification", adurl, null, null), new ClickElement("notification", "url"));
        Intent intentOrderNewWeb = new Intent(this, OrderNewWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", pushData.getUrl());
        intentOrderNewWeb.putExtras(bundle);
        forword(intentOrderNewWeb);
    }

    /**
     * 打开登录确认页面
     */
    private void expireLoginKey() {
        // Proceeds only when the stored PC verification user id and login key are both non-empty
        // and the id matches the cached user's id. Otherwise nothing opens and the activity just
        // finishes.
        UserInfo user = UserCache.getInstance().getUser();
        String userId = WitkeySettings.getPcVerifyUserId();
        String loginKey = WitkeySettings.getPcVerifyLoginKey();
        if (!TextUtils.isEmpty(userId)
                && !TextUtils.isEmpty(loginKey)
                && userId.equals(user.getUser_id())) {
            Bundle bundle = new Bundle();
            bundle.putString("loginKey", loginKey);
            bundle.putString("EXTRA_TITLE", "登录确认");
            bundle.putBoolean("EXTRA_IS_EXPRIC", true);
            Intent intent = new Intent(this, ScanCodeLoginActivity.class);
            intent.putExtras(bundle);
            forword(intent);
        }
    }

    /**
     * Logged in means the cached user key is non-empty.
     */
    private boolean hasLogin() {
        return !TextUtils.isEmpty(UserCache.getInstance().getUserkey());
    }

    /**
     * 跳转保证金明细
     */
    private void goDeposit(PushData pushData) {
        // An empty url means no navigation. The ARouter calls here pass no Context and skip
        // forword, so no main screen is placed beneath them.
        if (!TextUtils.isEmpty(pushData.getJumpParam().getUrl())) {
            ARouter.getInstance().build("/app/order_new_web")
                    .withString("url", pushData.getJumpParam().getUrl())
                    .navigation();
        }
    }

    /**
     * 跳转会员中心
     */
    private void goMemberCenter() {
        // Navigates by route path with no arguments, so the push payload is not used.
        ARouter.getInstance().build("/bundle_mine/menbercenter").navigation();
    }

    /**
     * 跳转工具市场
     */
    private void goToolMarket(PushData pushData) {
        if (!TextUtils.isEmpty(pushData.getJumpParam().getUrl())) {
            // All three CommonWebActivity routes pass the pushed url with isZwork set to true.
            ARouter.getInstance().build("/bundle_mine/CommonWebActivity").withString("url", pushData.getJumpParam().getUrl()).withBoolean("isZwork", true).navigation();
        }
    }

    /**
     * 跳转充值列表
     */
    private void goRecharge(PushData pushData) {
        // Same route and flags as goToolMarket; only the pushed url tells the pages apart.
        if (!TextUtils.isEmpty(pushData.getJumpParam().getUrl())) {
            ARouter.getInstance().build("/bundle_mine/CommonWebActivity").withString("url", pushData.getJumpParam().getUrl()).withBoolean("isZwork", true).navigation();
        }
    }

    /**
     * 跳转规则中心
     */
    private void goRule(PushData pushData) {
        if (!TextUtils.isEmpty(pushData.getJumpParam().getUrl())) {
            ARouter.getInstance().build("/bundle_mine/CommonWebActivity").withString("url", pushData.getJumpParam().getUrl()).withBoolean("isZwork", true).navigation();
        }
    }

    /**
     * 跳转我的反馈
     */
    private void goMyFeedback() {
        // Opens the feedback route with no arguments.
        ARouter.getInstance().build("/bundle_mine/mine_myfeedback").navigation();
    }
}
