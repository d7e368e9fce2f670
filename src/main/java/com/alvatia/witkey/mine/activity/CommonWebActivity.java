/*
 * Hosts a web page in the base web Activity and acts as its bridge to native features. Static open
 * methods store a Callback in a static field and pass url, title and mode flags in a Bundle.
 * onCreate reads these through getParameter, builds the address to load (a zwork login redirect,
 * the raw URL or a common login URL) and records it in readUrl for later reloads. The page sends
 * JSON messages to onMessage, which parses them into Entity and dispatches on functionName to
 * routing, dialing, a date picker, list-refresh flags or a two-step payment flow (look up an order
 * id, then pay). Results go back through the static Callback, which onDestroy clears after sending
 * a local NOTIFY_PAY_FINISHED broadcast.
 */
package com.alvatia.witkey.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.devin.tool_aop.annotation.CatchException;
import com.telnoren.finance.counter.IPayCallback;
import com.telnoren.platform.base.ZbjBaseWebActivity;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.utils.BroadcastConstantUtil;
import com.telnoren.platform.utils.ToastUtils;
import com.telnoren.platform.utils.Util;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZbjWebView;
import com.telnoren.platform.widget.cache.UserCache;
import com.telnoren.platform.widget.wheelview.DateChooseWheelViewDialog;
import com.alvatia.bundle_pay.logic.PayLogic;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.JSONHelper;
import com.alvatia.witkey.mine.entity.GetOrderIdByTradNoEntity;
import com.alvatia.witkey.mine.fragment.MyCommunityListFragment;
import com.alvatia.witkey.mine.logic.OrderLogic;

import java.net.URLEncoder;

@Route(path = "/bundle_mine/CommonWebActivity")
public class CommonWebActivity extends ZbjBaseWebActivity implements ZbjWebView.ZbjWebViewListener {
    /**
     * Shared by all instances. Every open call replaces it, including the one made for
     * openNewPage.
     */
    private static Callback callback = null;
    private String url = null;
    private String title = null;
    private boolean isZwork = false;
    private boolean isDynamic = false;
    private boolean isShopPage = false;
    /**
     * Address the page is reloaded from after a successful payment. It starts as the URL first
     * loaded and can be replaced by a backUrl the page sends.
     */
    private String readUrl = null;

    /**
     * With no flags set, onCreate takes the common-login branch.
     */
    public static void open(final Context context, String title, String url, Callback callback) {
        CommonWebActivity.callback = callback;
        Intent intent = new Intent(context, CommonWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void open(final Context context, String title, String url, boolean isZwork, Callback callback) {
        CommonWebActivity.callback = callback;
        Intent intent = new Intent(context, CommonWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putBoolean("isZwork", isZwork);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 不要使用此方法，改用 {@link CommonWebActivity#open4ExternalArticleUrl}
     *
     * @see CommonWebActivity#open4ExternalArticleUrl
     */
    @Deprecated
    public static void open(final Context context, String title, String url, boolean isZwork,
                            boolean isDynamic, Callback callback) {
        CommonWebActivity.callback = callback;
        Intent intent = new Intent(context, CommonWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putBoolean("isZwork", isZwork);
        bundle.putBoolean("isDynamic", isDynamic);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * isShopPage only affects the title bar's right button. The URL is still loaded through the
     * common-login branch.
     */
    public static void open4ShopOnly(final Context context, String title, String url, Callback callback) {
        CommonWebActivity.callback = callback;
        Intent intent = new Intent(context, CommonWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putBoolean("isShopPage", true);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Sets no flags, so it loads exactly like the four-argument open: the URL goes through the
     * common-login branch.
     */
    public static void open4ExternalArticleUrl(final Context context, String title, String url, Callback callback) {
        CommonWebActivity.callback = callback;
        Intent intent = new Intent(context, CommonWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * With no extras every field keeps its initial value, so url stays null.
     */
    private void getParameter() {
        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            this.url = bundle.getString("url");
            this.title = bundle.getString("title");
            this.isZwork = bundle.getBoolean("isZwork", false);
            this.isShopPage = bundle.getBoolean("isShopPage", false);
            this.isDynamic = bundle.getBoolean("isDynamic", false);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A right tap opens the shop info screen, and a left tap steps back inside the web view.
        this.mBaseTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {

            @Override
            public void onRightClick(View v) {
                ARouter.getInstance().build("/app/ShopInfoActivity").navigation();
            }

            @Override
            public void onLeftClick(View v) {
                mBaseWebView.goBackView(false);
            }
        });
        this.getParameter();
        //zwork 登录方式
        String temp = "";
        // isZwork takes priority over isDynamic when both are set. The zwork branch loads a login
        // address that carries the user key and the URL-encoded target as formurl. isDynamic loads
        // the URL unchanged. Every other case goes through commonWebLogin, which overwrites
        // readUrl with the generated login URL.
        if (isZwork) {
            temp = Config.WEB_ZWORK + "user/login?userkey=" + UserCache.getInstance().getUserkey() + "&formurl="
                    + URLEncoder.encode(url);
            this.mBaseWebView.setData(temp, this);
            readUrl = temp;
        } else if (isDynamic) {
            this.mBaseWebView.setData(url, this);
            readUrl = url;
        } else {
            temp = url;
            readUrl = temp;
            commonWebLogin(temp);
        }
        if (isShopPage) {
            // The right button is enabled only when a user is cached and that user's
            // isOpenShopInTianpeng flag is false. With no cached user, nothing changes.
            if (UserCache.getInstance().getUser() != null && !UserCache.getInstance().getUser().isOpenShopInTianpeng()) {
                this.mBaseTopTitleView.setRightEnable(true);
                this.mBaseTopTitleView.setRightText("设置");
            }
        }

        // When the page completes a payment itself, the view reloads readUrl through
        // refreshAndCleanHistory and then hands the order id to the callback.
        mBaseWebView.setPayResultListener(new ZbjWebView.PayResultListener() {
            @Override
            public void onSuccess(String orderId, boolean refreshable) {
                //h5直接支付成功后，刷新页面并清空历史
                mBaseWebView.refreshAndCleanHistory(readUrl);


                if (callback != null) {
                    callback.onResult(true, orderId);
                }
            }
        });


    }

    /**
     * readUrl takes the generated URL rather than the raw one, so payment reloads use the same
     * login-wrapped address.
     */
    private void commonWebLogin(String url) {
        url = Util.generateCommonLoginUrl(url);
        this.readUrl = url;
        this.mBaseWebView.setData(url, this);
    }

    @Override
    @CatchException
    public void onMessage(String message) {
        // A message that cannot be parsed yields null and is ignored. getFunctionName turns a
        // missing name into "", which the empty check below skips.
        Entity entity = this.parseJson2Entity(message);
        if (entity == null) {
            return;
        }
        if (!TextUtils.isEmpty(entity.getFunctionName())) {
            // Names are matched case-insensitively, and an unknown name is ignored.
            if (entity.getFunctionName().equalsIgnoreCase("goToMyViolations")) {
                ARouter.getInstance().build("/app/shopviolation").navigation();
            } else if (entity.getFunctionName().equalsIgnoreCase("goToServiceManage")) {
                ARouter.getInstance().build("/app/shop_list_activity").navigation();
            } else if (entity.getFunctionName().equalsIgnoreCase("validateSuccess")) {
                // Nulls the static callback after notifying it, so onDestroy or a later message
                // cannot report to it again, and then closes the screen.
                if (callback != null) {
                    callback.onResult(true, "");
                }
                callback = null;
                finish();
            } else if (entity.getFunctionName().equalsIgnoreCase("openNewPage")) {
                // The page sends a relative url inside params, which is appended to the base
                // address. Opening through open replaces the shared static callback with null, so
                // this screen's caller receives no further results.
                String tempUrl = JSON.parseObject(entity.getParams()).getString("url");
                this.open(this, this.title, (Config.JAVA_WEB_BASE_RUL + tempUrl), null);
            } else if (entity.getFunctionName().equalsIgnoreCase("chooseDate")) {
                // The dialog is built and shown on the UI thread, whichever thread delivered the
                // message.
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DateChooseWheelViewDialog startDateChooseDialog = new DateChooseWheelViewDialog(CommonWebActivity.this,
                                new DateChooseWheelViewDialog.DateChooseInterface() {

                                    @Override
                                    public void getDateTime(String time, boolean longTimeChecked) {
                                        ToastUtils.show(CommonWebActivity.this, time);
                                        // Passes the chosen time as a double-quoted string to the
                                        // page function named in callback. For example, callback
                                        // "onDate" produces javascript:onDate("<time>").
                                        mBaseWebView.loadUrl("javascript:" + entity.getCallback() + "(\"" + time + "\")");
                                    }
                                });
                        startDateChooseDialog.setDateDialogTitle("开始时间");
                        startDateChooseDialog.setTimePickerGone(true);
                        startDateChooseDialog.showDateChooseDialog();
                    }
                });
            } else if (entity.getFunctionName().equalsIgnoreCase("cancelOrderSuccess")) {
                // Reports the cancelled order id from params but keeps the page open.
                if (callback != null) {
                    JSONObject json = JSON.parseObject(entity.getParams());
                    callback.onResult(true, json.getString("orderId"));
                }
            } else if (entity.getFunctionName().equalsIgnoreCase("zhubiPayMoney")) {
                // Errors while parsing params are swallowed and leave orderId null, in which case
                // nothing further happens.
                String orderId = null;
                try {
                    JSONObject object = JSON.parseObject(entity.getParams());
                    if (object != null) {
                        orderId = object.getString("orderId");
                        String backUrl = object.getString("backUrl");
                        // A backUrl is wrapped as a common login URL and becomes the reload target
                        // after a successful payment.
                        if (!TextUtils.isEmpty(backUrl)) {
                            this.readUrl = Util.generateCommonLoginUrl(backUrl);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (!TextUtils.isEmpty(orderId)) {
                    // The page's order id is first exchanged for the id PayLogic uses, and then
                    // payment starts. A null response is ignored, and a non-zero error code shows
                    // the server's message.
                    new OrderLogic().getOrderId4PigPay(this, orderId, new ZBJCallback<GetOrderIdByTradNoEntity>() {
                        @Override
                        public void onComplete(ZBJResponseData zbjResponseData) {
                            if (zbjResponseData != null) {
                                if (zbjResponseData.getResponseBSData().getErrCode() == 0) {
                                    GetOrderIdByTradNoEntity getOrderIdByTradNoEntity = (GetOrderIdByTradNoEntity) zbjResponseData.getResponseBSData().getData();
                                    new PayLogic(null).goPay(CommonWebActivity.this, getOrderIdByTradNoEntity.getOrderId(),
                                            new PayLogic.PayResultCallBack() {
                                                @Override
                                                public void onResult(IPayCallback.Result code, String msg) {

                                                    // Only SUCCESS reloads readUrl. Other results leave
                                                    // the page as it is, and the callback is not called
                                                    // on this path.
                                                    switch (code) {
                                                        case SUCCESS: {
                                                            //刷新当前界面
                                                            mBaseWebView.refresh(readUrl);
                                                        }
                                                        break;
                                                        default:
                                                            break;
                                                    }
                                                }
                                            });
                                } else {
                                    ToastUtils.show(CommonWebActivity.this,
                                            zbjResponseData.getResponseBSData().getErrMsg());
                                }
                            }
                        }
                    });
                }
            } else if (entity.getFunctionName().equalsIgnoreCase("toolPayMoney")) {
                JSONObject jsonObject = JSON.parseObject(entity.getParams());
                // getIntValue gives 0 when orderId is missing. bossId stays -1 unless the page
                // sends one.
                int oId = jsonObject.getIntValue("orderId");
                int bossId = -1;
                if (jsonObject.containsKey("bossId")) {
                    bossId = jsonObject.getIntValue("bossId");
                }
                new OrderLogic().getOrderId4ToolPay(this, oId, bossId, new ZBJCallback<GetOrderIdByTradNoEntity>() {
                    @Override
                    public void onComplete(ZBJResponseData zbjResponseData) {
                        if (zbjResponseData != null) {
                            if (zbjResponseData.getResponseBSData().getErrCode() == 0) {
                                GetOrderIdByTradNoEntity getOrderIdByTradNoEntity = (GetOrderIdByTradNoEntity) zbjResponseData.getResponseBSData().getData();
                                new PayLogic(null).goPay(CommonWebActivity.this, getOrderIdByTradNoEntity.getOrderId(),
                                        new PayLogic.PayResultCallBack() {
                                            @Override
                                            public void onResult(IPayCallback.Result code, String msg) {
                                                // finish() only schedules destruction, so onDestroy
                                                // has not yet cleared the callback when it is
                                                // notified on the following lines. The order id is
                                                // sent as text, so 42 becomes "42".
                                                if (code == IPayCallback.Result.SUCCESS) {
                                                    finish();
                                                    if (callback != null) {
                                                        callback.onResult(true, oId + "");
                                                    }
                                                }
                                            }
                                        });
                            } else {
                                ToastUtils.show(CommonWebActivity.this, zbjResponseData.getResponseBSData().getErrMsg());
                            }
                        }
                    }
                });
            } else if (entity.getFunctionName().equalsIgnoreCase("callPhone")) {
                Intent mIntent = new Intent();
                // params holds the raw number. ACTION_DIAL only opens the dialer filled with it
                // and places no call.
                mIntent.setData(Uri.parse("tel:" + entity.getParams()));
                mIntent.setAction(Intent.ACTION_DIAL);
                this.startActivity(mIntent);
            } else if (entity.getFunctionName().equalsIgnoreCase("jumpUserMobile")) {
                // Both jump messages open the same web route, each with a different hash path
                // under the community URL.
                ARouter.getInstance().build("/app/order_new_web")
                        .withString("url", Config.COMMUNITY_URL + "/#/stationList")
                        .navigation();
            } else if (entity.getFunctionName().equalsIgnoreCase("jumpUserMeetingRoom")) {
                ARouter.getInstance().build("/app/order_new_web")
                        .withString("url", Config.COMMUNITY_URL + "/#/meetingRoomList")
                        .navigation();
            } else if (entity.getFunctionName().equalsIgnoreCase("refreshReservationList")) {
                // Both refresh messages only set static flags on the two list screens; nothing is
                // reloaded here.
                MyReservationActivity.needRefreshListBln = true;
                MyCommunityListFragment.needRefreshListBln = true;
            } else if (entity.getFunctionName().equalsIgnoreCase("refreshCollectionList")) {
                MyReservationActivity.needRefreshListBln = true;
                MyCommunityListFragment.needRefreshListBln = true;
            } else if (entity.getFunctionName().equalsIgnoreCase("jumpToCommunitiesList")) {
                ARouter.getInstance().build("/zwork/CommunityList").navigation();
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = false;
        // The back key is always consumed here and handed to the web view's back handling instead
        // of the default Activity back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.mBaseWebView.goBackView(false);
            result = true;
        } else {
            result = super.onKeyUp(keyCode, event);
        }
        return result;
    }

    /**
     * The title reported by the loaded page replaces the centre text of the title bar.
     */
    @Override
    public void onTitle(String title) {
        this.mBaseTopTitleView.setMiddleText(title);
    }

    private Entity parseJson2Entity(String msg) {
        return (Entity) JSONHelper.jsonToObject(msg, Entity.class);
    }

    /**
     * One message from the page. functionName picks the action, and params carries its data,
     * either a JSON object string or, for callPhone, a plain number. callback names a page
     * JavaScript function.
     */
    public static class Entity {
        private String functionName = null;
        private String params = null;
        private String callback = null;

        public String getFunctionName() {
            return this.functionName == null ? "" : this.functionName;
        }

        public void setFunctionName(String functionName) {
            this.functionName = functionName;
        }

        public String getParams() {
            return params;
        }

        public void setParams(String params) {
            this.params = params;
        }

        public String getCallback() {
            return callback;
        }

        public void setCallback(String callback) {
            this.callback = callback;
        }
    }

    @Override
    protected void onDestroy() {
        // Sends the local broadcast on every destroy, whether or not a payment took place, and
        // then clears the shared callback.
        Intent intent = new Intent();
        intent.setAction(BroadcastConstantUtil.NOTIFY_PAY_FINISHED);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        super.onDestroy();
        callback = null;
    }

    /**
     * Every call here passes result as true. data is an order id, or "" for validateSuccess.
     */
    public interface Callback {
        void onResult(boolean result, String data);
    }
}
