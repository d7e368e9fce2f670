/*
 * Hosts a web page in a ZbjWebView and turns messages from that page into native actions. The
 * static open methods put the url, title and flags into the intent extras and store the caller's
 * Callback in one static field that every instance shares. onCreate reads the extras through
 * getParameter, builds the URL to load, and records it in readUrl, which the payment flows reload
 * later. onMessage parses each page message into an Entity and dispatches on its function name to
 * navigation, date picking, payment, dialing or refresh flags. Results return through the static
 * callback, which onDestroy clears after broadcasting that payment finished.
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
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.devin.tool_aop.annotation.CatchException;
import com.telnoren.finance.counter.IPayCallback;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.utils.BroadcastConstantUtil;
import com.telnoren.platform.utils.ToastUtils;
import com.telnoren.platform.utils.Util;
import com.telnoren.platform.widget.ZbjWebView;
import com.telnoren.platform.widget.cache.UserCache;
import com.telnoren.platform.widget.wheelview.DateChooseWheelViewDialog;
import com.alvatia.bundle_pay.logic.PayLogic;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.JSONHelper;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.entity.GetOrderIdByTradNoEntity;
import com.alvatia.witkey.mine.fragment.MyCommunityListFragment;
import com.alvatia.witkey.mine.logic.OrderLogic;

import java.net.URLEncoder;

public class CommonWebActivity3 extends MineBaseActivity implements ZbjWebView.ZbjWebViewListener {
    /**
     * Holds a single callback for all instances: every open call overwrites it, and
     * validateSuccess and onDestroy set it back to null.
     */
    private static Callback callback = null;
    private String url = null;
    private String title = null;
    private boolean isZwork = false;
    private final int CAMERA_NUM = 1;
    private final int PIC_NUM = 2;

    /**
     * When true and isZwork is false, the URL loads exactly as given, without the common-login
     * wrapping used by the default branch.
     */
    private boolean isDynamic = false;


    @Override
    protected String fillTitle() {
        return title;
    }

    /**
     * Stores the callback before starting the activity so the new instance can report to it. Flags
     * left out here read as false in getParameter, so the page loads through the common-login
     * branch.
     */
    public static void open(Context context, String title, String url, Callback callback) {
        CommonWebActivity3.callback = callback;
        Intent intent = new Intent(context, CommonWebActivity3.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Same as the four-argument open, plus the isZwork flag, which makes onCreate wrap the URL in
     * the Zwork login address.
     */
    public static void open(Context context, String title, String url, boolean isZwork, Callback callback) {
        CommonWebActivity3.callback = callback;
        Intent intent = new Intent(context, CommonWebActivity3.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putBoolean("isZwork", isZwork);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Adds isDynamic; if isZwork is also true, the Zwork branch in onCreate takes precedence and
     * isDynamic has no effect on loading.
     */
    @Deprecated
    public static void open(Context context, String title, String url, boolean isZwork, boolean isDynamic, Callback callback) {
        CommonWebActivity3.callback = callback;
        Intent intent = new Intent(context, CommonWebActivity3.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putBoolean("isZwork", isZwork);
        bundle.putBoolean("isDynamic", isDynamic);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 额外显示店铺设置入口
     */
    public static void open4ShopOnly(Context context, String title, String url, Callback callback) {
        CommonWebActivity3.callback = callback;
        Intent intent = new Intent(context, CommonWebActivity3.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        // Only makes the shop-settings entry eligible; onCreate still hides it unless a cached
        // user exists whose shop-open flag is false.
        bundle.putBoolean("isShopPage", true);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 打开外链到此Activity
     */
    public static void open4ExternalArticleUrl(Context context, String title, String url, Callback callback) {
        // Puts the same extras as the four-argument open, so the external URL is still wrapped by
        // commonWebLogin in onCreate.
        CommonWebActivity3.callback = callback;
        Intent intent = new Intent(context, CommonWebActivity3.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Copies the extras into fields and must run before onCreate branches on them. With no extras,
     * url and title stay null and every flag stays false.
     */
    private void getParameter() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        if (bundle != null) {
            url = bundle.getString("url");
            title = bundle.getString("title");
            isZwork = bundle.getBoolean("isZwork", false);
            isShopPage = bundle.getBoolean("isShopPage", false);
            isDynamic = bundle.getBoolean("isDynamic", false);
        }
    }

    private ZbjWebView webView = null;
    private TextView mine_web_shop_setting = null;
    /**
     * Declared here but assigned in getParameter, which runs during onCreate.
     */
    private boolean isShopPage = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_mine_common_web);
        getParameter();
        showBack();
        webView = (ZbjWebView) findViewById(R.id.mine_web);
        webView.setVerticalScrollBarEnabled(false);
        mine_web_shop_setting = (TextView) findViewById(R.id.mine_web_shop_setting);

        // Routes to the shop info screen; the entry is visible only on eligible shop pages.
        mine_web_shop_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/app/ShopInfoActivity").navigation();
            }
        });


        // Picks one of three loading modes. In the Zwork mode the target url is percent-encoded as
        // formurl after the user key, e.g. "a/b?c=1" becomes "...&formurl=a%2Fb%3Fc%3D1".
        if (isZwork) {
            StringBuilder sb = new StringBuilder();
            sb.append(Config.WEB_ZWORK).append("user/login?userkey=");
            sb.append(UserCache.getInstance().getUserkey());
            sb.append("&formurl=");
            String temp = sb.toString() + URLEncoder.encode(url);
            webView.setData(temp, this);
            // readUrl is what the payment flows reload, so it keeps the full login URL rather than
            // the raw url.
            readUrl = temp;
        } else if (isDynamic) {
            webView.setData(url, this);
            readUrl = url;
        } else {
            // Set to the raw url here, then replaced inside commonWebLogin with the generated
            // login URL.
            readUrl = url;
            commonWebLogin(url);
        }


        if (isShopPage) {
            // A null cached user hides the entry, as does a user whose shop-open flag is true.
            if (UserCache.getInstance().getUser() != null && !UserCache.getInstance().getUser().isOpenShopInTianpeng()) {
                mine_web_shop_setting.setVisibility(View.VISIBLE);
            } else {
                mine_web_shop_setting.setVisibility(View.GONE);
            }
        } else {
            mine_web_shop_setting.setVisibility(View.GONE);
        }


        // The title-bar back button steps through web history instead of finishing the activity
        // directly.
        setBackOtherClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.goBackView(false);
            }
        });

        // When the web view reports a paid order, reloads readUrl and clears history so back
        // cannot return to the payment pages, then reports the order to the caller.
        webView.setPayResultListener(new ZbjWebView.PayResultListener() {
            @Override
            public void onSuccess(String order, boolean popTip) {
                CommonWebActivity3.this.webView.refreshAndCleanHistory(readUrl);
                if (null != callback) {
                    callback.onResult(true, order);
                }
            }
        });
    }


    private String headPath = null;
    private String readUrl = null;

    /**
     * Wraps the URL with Util.generateCommonLoginUrl, stores the result as readUrl for later
     * reloads, and loads it.
     */
    private void commonWebLogin(String url) {
        String finalUrl = Util.generateCommonLoginUrl(url);
        readUrl = finalUrl;
        webView.setData(finalUrl, this);
    }

    /**
     * Function names match case-insensitively. A null entity, an empty name or an unknown name
     * leaves the message ignored.
     */
    @Override
    @CatchException
    public void onMessage(final String message) {
        final Entity entity = parseJson2Entity(message);
        if (null != entity && !TextUtils.isEmpty(entity.getFunctionName())) {
            if (entity.getFunctionName().equalsIgnoreCase("goToMyViolations")) {
                ARouter.getInstance().build("/app/shopviolation").navigation();
            } else if (entity.getFunctionName().equalsIgnoreCase("goToServiceManage")) {
                ARouter.getInstance().build("/app/shop_list_activity").navigation();
            } else if (entity.getFunctionName().equalsIgnoreCase("validateSuccess")) {
                // Reports success with empty data and clears the callback before finishing, so
                // nothing later can report to the same caller again.
                if (callback != null) {
                    callback.onResult(true, "");
                }
                callback = null;
                finish();
            } else if (entity.getFunctionName().equalsIgnoreCase("openNewPage")) {
                // Params must be JSON text with a "url" key holding a path appended to
                // Config.JAVA_WEB_BASE_RUL. Passing null as the callback replaces the static
                // field, so the original caller no longer gets results from either page.
                JSONObject jsonObject = JSON.parseObject(entity.getParams());
                String url = jsonObject.getString("url");
                CommonWebActivity3.open(this, title, Config.JAVA_WEB_BASE_RUL + url, null);
            } else if (entity.getFunctionName().equalsIgnoreCase("chooseDate")) {
                // The date dialog is a view, so it is built and shown on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DateChooseWheelViewDialog startDateChooseDialog = new DateChooseWheelViewDialog(CommonWebActivity3.this,
                                new DateChooseWheelViewDialog.DateChooseInterface() {
                                    @Override
                                    public void getDateTime(String time, boolean longTimeChecked) {
                                        ToastUtils.show(CommonWebActivity3.this, time);
                                        // Calls the page's JavaScript function named by the entity
                                        // callback with the time as a quoted string, e.g. callback
                                        // "onDate" and time t give javascript:onDate("t").
                                        webView.loadUrl("javascript:" + entity.getCallback() + "(\"" + time + "\")");
                                    }
                                });
                        startDateChooseDialog.setDateDialogTitle("开始时间");
                        // Hides the time picker so the user selects only a date.
                        startDateChooseDialog.setTimePickerGone(true);
                        startDateChooseDialog.showDateChooseDialog();
                    }
                });
            } else if (entity.getFunctionName().equalsIgnoreCase("cancelOrderSuccess")) {
                // Forwards the orderId from the params JSON; unlike validateSuccess, the page
                // stays open and the callback is kept.
                if (callback != null) {
                    JSONObject json = JSON.parseObject(entity.getParams());
                    callback.onResult(true, json.getString("orderId"));
                }
            } else if (entity.getFunctionName().equalsIgnoreCase("zhubiPayMoney")) {
                // A parse failure is caught and logged, leaving orderId null so no payment starts.
                // A non-empty backUrl replaces readUrl, wrapped in the common-login URL, so the
                // success reload lands there instead.
                String orderId = null;
                try {
                    JSONObject object = JSON.parseObject(entity.getParams());
                    if (null != object) {
                        orderId = object.getString("orderId");

                        String backUrl = object.getString("backUrl");
                        if (!TextUtils.isEmpty(backUrl)) {
                            readUrl = Util.generateCommonLoginUrl(backUrl);
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (!TextUtils.isEmpty(orderId)) {
                    OrderLogic orderLogic = new OrderLogic();
                    // Exchanges the page's order id for the id that PayLogic pays. Only a SUCCESS
                    // result reloads readUrl; every other result is ignored.
                    orderLogic.getOrderId4PigPay(CommonWebActivity3.this, orderId, new ZBJCallback<GetOrderIdByTradNoEntity>() {
                        @Override
                        public void onComplete(ZBJResponseData zbjResponseData) {
                            if (null != zbjResponseData) {
                                // An error code of 0 means the server accepted the lookup; any
                                // other code shows the server's message, and a null response shows
                                // a network-error toast.
                                if (zbjResponseData.getResponseBSData().getErrCode() == 0) {
                                    GetOrderIdByTradNoEntity getOrderIdByTradNoEntity = (GetOrderIdByTradNoEntity) zbjResponseData.getResponseBSData().getData();
                                    PayLogic payLogic = new PayLogic(null);
                                    payLogic.goPay(CommonWebActivity3.this, getOrderIdByTradNoEntity.getOrderId(), new PayLogic.PayResultCallBack() {
                                        @Override
                                        public void onResult(IPayCallback.Result code, String msg) {
                                            switch (code) {
                                                case SUCCESS:
                                                    webView.refresh(readUrl);
                                                    break;
                                            }
                                        }
                                    });
                                } else {
                                    ToastUtils.show(CommonWebActivity3.this, zbjResponseData.getResponseBSData().getErrMsg());
                                }
                            } else {
                                ToastUtils.show(CommonWebActivity3.this, "网络异常，请稍后重试");
                            }

                        }
                    });
                }
            } else if (entity.getFunctionName().equalsIgnoreCase("toolPayMoney")) {
                JSONObject jsonObject = JSON.parseObject(entity.getParams());
                // fastjson's getIntValue gives 0 when orderId is missing, so the lookup then runs
                // with order 0.
                final int oId = jsonObject.getIntValue("orderId");
                // bossId为可选参数
                int bossId = -1;
                if (jsonObject.containsKey("bossId")) {
                    bossId = jsonObject.getIntValue("bossId");
                }
                OrderLogic orderLogic = new OrderLogic();
                orderLogic.getOrderId4ToolPay(CommonWebActivity3.this, oId, bossId, new ZBJCallback<GetOrderIdByTradNoEntity>() {
                    @Override
                    public void onComplete(ZBJResponseData zbjResponseData) {
                        if (null != zbjResponseData) {
                            if (zbjResponseData.getResponseBSData().getErrCode() == 0) {
                                GetOrderIdByTradNoEntity getOrderIdByTradNoEntity = (GetOrderIdByTradNoEntity) zbjResponseData.getResponseBSData().getData();
                                PayLogic payLogic = new PayLogic(null);
                                payLogic.goPay(CommonWebActivity3.this, getOrderIdByTradNoEntity.getOrderId(), new PayLogic.PayResultCallBack() {
                                    @Override
                                    public void onResult(IPayCallback.Result code, String msg) {
                                        // On success the page closes instead of reloading, then
                                        // the caller receives the original int order id as text,
                                        // e.g. 42 becomes "42".
                                        if (code == IPayCallback.Result.SUCCESS) {
                                            finish();
                                            if (callback != null) {
                                                callback.onResult(true, oId + "");
                                            }
                                        }
                                    }
                                });
                            } else {
                                ToastUtils.show(CommonWebActivity3.this, zbjResponseData.getResponseBSData().getErrMsg());
                            }
                        } else {
                            ToastUtils.show(CommonWebActivity3.this, "网络异常，请稍后重试");
                        }

                    }
                });
            } else if (entity.getFunctionName().equalsIgnoreCase("callPhone")) {
                Intent mIntent = new Intent();
                // Params is the raw phone number. ACTION_DIAL opens the dialer prefilled with it
                // and places no call.
                mIntent.setData(Uri.parse("tel:" + entity.getParams()));
                mIntent.setAction("android.intent.action.DIAL");
                startActivity(mIntent);
            } else if (entity.getFunctionName().equalsIgnoreCase("jumpUserMobile")) {
                // Opens another web screen at a hash route under Config.COMMUNITY_URL;
                // jumpUserMeetingRoom differs only in the route.
                ARouter.getInstance().build("/app/order_new_web").withString("url", Config.COMMUNITY_URL + "/#/stationList").navigation();
            } else if (entity.getFunctionName().equalsIgnoreCase("jumpUserMeetingRoom")) {
                ARouter.getInstance().build("/app/order_new_web").withString("url", Config.COMMUNITY_URL + "/#/meetingRoomList").navigation();
            } else if (entity.getFunctionName().equalsIgnoreCase("refreshReservationList")) {

                // Only sets the two static flags; nothing is reloaded here. refreshCollectionList
                // sets the same pair.
                MyReservationActivity.needRefreshListBln = true;
                MyCommunityListFragment.needRefreshListBln = true;
            } else if (entity.getFunctionName().equalsIgnoreCase("refreshCollectionList")) {

                MyReservationActivity.needRefreshListBln = true;
                MyCommunityListFragment.needRefreshListBln = true;
            }

        }
    }

    /**
     * Message shape from the page: functionName selects the action, params is a plain value or
     * JSON text depending on the action, and callback names a JavaScript function to call back.
     */
    public static class Entity {
        private String functionName = null;
        private String params = null;
        private String callback = null;


        public String getFunctionName() {
            // Returns an empty string instead of null, so the equalsIgnoreCase chain in onMessage
            // never dereferences null.
            return null == functionName ? "" : functionName;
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
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The hardware back key does the same thing as the title-bar back; returning true consumes
        // the key so the default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            webView.goBackView(false);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onTitle(String title) {
        setWebTitle(title);

        if (webView.canGoBack()) {
            setCloseTextVisiable();
        } else {
            setCloseTextGon();
        }

    }


    /**
     * Converts the raw message with JSONHelper into an Entity; onMessage handles a null result by
     * ignoring the message.
     */
    private Entity parseJson2Entity(String msg) {
        return (Entity) JSONHelper.jsonToObject(msg, Entity.class);
    }

    /**
     * 申明回调接口
     *
     */
    public interface Callback {
        /**
         * In the shown calls isSuccess is always true, and data is an order id, an empty string,
         * or the order from the pay listener.
         */
        void onResult(boolean isSuccess, String data);
    }

    @Override
    protected void onDestroy() {
        // Sends the pay-finished local broadcast on every destroy, whether or not a payment took
        // place, and clears the static callback after super.onDestroy.
        Intent intent = new Intent();
        intent.setAction(BroadcastConstantUtil.NOTIFY_PAY_FINISHED);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        super.onDestroy();
        callback = null;
    }
}
