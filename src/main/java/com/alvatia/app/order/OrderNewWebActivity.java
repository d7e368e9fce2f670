/*
 * Shows an order web page in a web view and turns JSON messages from that page into native
 * actions. onCreate settles the start URL, then commonWebLogin asks the server for a logged-in
 * form of it and loads the reply, sending page messages to handleWebNew and page titles to the
 * title bar. handleWebNew picks a branch by each message's functionName and calls an action
 * method. Most action methods either check a privilege code and open another screen, or make a
 * network call and reload the page when it succeeds. currentURL, taskId, favoriteStatus and the
 * title bar's listener are shared state that later messages may overwrite. EventBus events,
 * received between onCreate and onDestroy, push case selections into the page and trigger reloads.
 */
package com.alvatia.app.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.smtt.sdk.WebView;
import com.tendcloud.tenddata.TCAgent;
import com.yalantis.ucrop.R;
import com.telnoren.platform.base.ZbjBaseWebActivity;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.utils.ToastUtils;
import com.telnoren.platform.utils.Util;
import com.telnoren.platform.widget.BaseNoticeWindow;
import com.telnoren.platform.widget.ChoiceListDialog;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.ZBJMessageBox;
import com.telnoren.platform.widget.ZbjWebView;
import com.telnoren.platform.widget.cache.UserCache;
import com.renratia.client.base.utils.MD5;
import com.alvatia.af.ApplicationGlobal;
import com.alvatia.app.draft.OfferPlanPreviewActivity;
import com.alvatia.app.grab.logic.GrabOrderLogic;
import com.alvatia.app.order.event.CaseSelectEvent;
import com.alvatia.app.order.event.OrderWebRefreshEvent;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.app.order.logic.TaskLogic;
import com.alvatia.app.order.order_integration.AgreeFeeWebActivity;
import com.alvatia.app.order.order_integration.ContractWebActivity;
import com.alvatia.app.order.order_integration.ModifyOrderPriceActivity;
import com.alvatia.app.order.order_integration.OrderDetailActivity;
import com.alvatia.app.order.order_integration.OrderDetailBtnListener;
import com.alvatia.app.overplus.DownFilesActivity;
import com.alvatia.app.shop.PayDepositWebActivity;
import com.alvatia.bundle_pay.logic.PayLogic;
import com.alvatia.bundle_share.model.ZBJShareEntity;
import com.alvatia.bundle_share.utils.ZBJShare;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.bundle_user.model.CommonLoginWebRequest;
import com.alvatia.bundle_user.model.CommonLoginWebResponse;
import com.alvatia.bundle_userinfo.logic.UserInfoLogic;
import com.alvatia.bundle_userinfo.model.TelJpResponse;
import com.alvatia.data_report.ZbjClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.grab.GrabOrderDetailStatusData;
import com.alvatia.model.grab.GrabOrderDetailStatusResponse;
import com.alvatia.model.order.TaskInfoFromTaskInfoJava;
import com.alvatia.model.order.TaskInfoJava;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.mine.entity.FeedbackListEntity;
import com.alvatia.witkey.mine.entity.GetFeedbackListResponse;
import com.alvatia.witkey.mine.entity.GetOrderIdByTradNoEntity;
import com.alvatia.witkey.mine.logic.FeedbackLogic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 新订单列表WEB页
 */
@Route(path = "/app/order_new_web")
public class OrderNewWebActivity extends ZbjBaseWebActivity implements ShareContentCustomizeCallback {

    /**
     * Broadcast action that doFavClick sends after a favorite is added or removed, so any receiver
     * registered for it can refresh.
     */
    public static final String FAVORITE_OPERATION_REFRESH = "com.alvatia.witkey.favorite.refresh";
    private ZBJLoadingProgress zbjLoadingProgress = null;
    private UserInfoLogic userInfoLogic;
    /**
     * JavaScript function name taken from the page's showSearchBtn message; tapping the search
     * icon runs it as "javascript:" + name + "()", so openSearch becomes javascript:openSearch().
     */
    private String menuFunctionName = null;
    /**
     * Built in onCreate around this screen's web view; lookCase, pushWorkFile and both evaluation
     * methods hand their work to it.
     */
    private OrderDetailBtnListener orderDetailBtnListener;
    /**
     * Shared by doRemindBuyerHost, handleNextStep and doFavClick; doComAcceptOrder builds its own
     * TaskLogic with this activity instead.
     */
    private TaskLogic taskLogic;
    private OrderLogic orderLogic;
    /**
     * Holds the service-fee notice built by showAgreeFeeDialog.
     */
    private ZBJMessageBox box;

    /**
     * Filled by ARouter.inject in onCreate from the route extra named url; when it is still empty,
     * getBundleParameter and then Config.ORDER_LIST_URL supply it.
     */
    @Autowired
    public String url = "";
    /**
     * Filled from the route extra taskId; goToTask and initFavoriteStatus overwrite it, and
     * doFavClick sends whatever value it holds at the time of the tap.
     */
    @Autowired
    public long taskId = 0;

    /**
     * Mode values compared with the mode carried by a message; handleNextStep picks its status
     * endpoint and handleGrabResponse its state rules from them.
     */
    private static final int MODE_GOU_MAIFUWU = 11;
    private static final int MODE_GU_YONG = 12;
    private static final int MODE_ZHAO_BIAO = 13;

    /**
     * Mirrors the page's favorite flag: set by initFavoriteStatus, flipped by doFavClick only
     * after the server confirms, and sent back to the page by changeFavoriteStatus.
     */
    private boolean favoriteStatus = false;
    private final String sp_name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before url is read below; without it the route's url extra would be
        // missed and only the plain extras or the default list page would be used.
        ARouter.getInstance().inject(this);
        // Pairs with the unregister in onDestroy; between the two, caseSelect and refresh receive
        // events on the main thread.
        EventBus.getDefault().register(this);
        zbjLoadingProgress = ZBJLoadingProgress.getLoadingObject(this);
        userInfoLogic = new UserInfoLogic(this);
        taskLogic = new TaskLogic(null);
        orderLogic = new OrderLogic(null);
        // Takes mBaseWebView from ZbjBaseWebActivity, so it is built only after super.onCreate has
        // run.
        orderDetailBtnListener = new OrderDetailBtnListener(this, mBaseWebView);
        mBaseTopTitleView.setLeftImage(R.drawable.img_back);
        mBaseTopTitleView.setMiddleTextColor(getResources().getColor(com.alvatia.witkey.R.color.text_10));
        mLine.setVisibility(View.VISIBLE);
        // Starting listener: left goes back through the web view and right does nothing until the
        // page sends showSearchBtn or initFavoriteStatus, each of which installs its own listener
        // in place of this one.
        mBaseTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View v) {
                mBaseWebView.goBackView(false);
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        // Fallback order for the start page is the injected url, then the plain "url" extra, then
        // Config.ORDER_LIST_URL.
        getBundleParameter();
        if (TextUtils.isEmpty(url)) {
            url = Config.ORDER_LIST_URL;
        }

        // commonWebLogin sends currentURL as its target, so it must be set before that call.
        currentURL = url;
        commonWebLogin();
    }

    private void getBundleParameter() {
        // The plain extras are read only when injection left url empty; a null bundle leaves url
        // untouched for the default applied afterwards.
        Bundle bundle = getIntent().getExtras();
        if (TextUtils.isEmpty(url) && bundle != null) {
            url = bundle.getString("url");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops EventBus from delivering caseSelect or refresh to this screen
        // once it is gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 自动登陆
     */
    private void commonWebLogin() {
        // The spinner stays up until the server replies with the address to load for currentURL. A
        // non-zero resultCode dismisses the spinner but loads nothing, so the web view keeps
        // whatever page it already shows.
        zbjLoadingProgress.showLoading();
        CommonLoginWebRequest request = new CommonLoginWebRequest();
        request.setTargetUrl(currentURL);
        UserLogic logic = new UserLogic(this);
        logic.getCommonLoginWebUrl(request, new ZBJCallback<CommonLoginWebResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                zbjLoadingProgress.dismisLoading();
                if (zbjResponseData.getResultCode() == 0) {
                    CommonLoginWebResponse response = (CommonLoginWebResponse) zbjResponseData.getResponseInnerParams();
                    String finalUrl = response.getUrl();

                    // Every page loaded here shares one listener: messages enter handleWebNew, the
                    // same entry the JavaScript bridge uses, and each title replaces the middle
                    // text of the title bar.
                    mBaseWebView.setData(finalUrl, new ZbjWebView.ZbjWebViewListener() {
                        @Override
                        public void onMessage(String message) {
                            handleWebNew(message);
                        }

                        @Override
                        public void onTitle(String title) {
                            mBaseTopTitleView.setMiddleText(title);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void pageStarted(WebView view, String url) {
        super.pageStarted(view, url);
    }

    @Override
    protected void pageFinished(WebView view, String url) {
        super.pageFinished(view, url);
    }

    private boolean firstLoadWeb(String targetUrl) {
        return false;
    }

    /**
     * 供网页调用的原生接口
     */
    public class JsInteration {

        /**
         * Entry for page script; it shares handleWebNew with the web view listener, so both paths
         * accept the same JSON message shape.
         */
        @JavascriptInterface
        public void zbjCallNative(String JSONStr) {
            handleWebNew(JSONStr);
        }

        @JavascriptInterface
        public void closeKeyboard() {
            // Hides the soft keyboard through the decor view's window token; when the service
            // lookup returns null nothing happens.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
        }

    }

    private void handleWebNew(String JSONStr) {
        // Null or empty text returns at once; a parse failure or an exception in any branch is
        // caught at the bottom and only printed, so a bad message has no effect on the screen.
        if (TextUtils.isEmpty(JSONStr)) {
            return;
        }
        try {
            // Expected shape is {"functionName": ..., "params": {...}, "callback": ...}; optString
            // gives an empty string for a missing key and param is null when params is absent, so
            // branches that use param then throw into the catch below.
            JSONObject jsonObject = new JSONObject(JSONStr);
            String functionName = jsonObject.optString("functionName");
            JSONObject param = jsonObject.optJSONObject("params");
            String callbackName = jsonObject.optString("callback");
            // 显示右上角按钮以及添加点击事件
            if ("showSearchBtn".equals(functionName)) {
                // Unlike callbackName above, getString throws when callback is missing, which
                // stops this branch before the icon is shown.
                menuFunctionName = jsonObject.getString("callback");
                // The title bar is touched only on the UI thread, because @JavascriptInterface
                // calls arrive on a background thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBaseTopTitleView.setRightImageVisible(View.VISIBLE);
                        mBaseTopTitleView.setRightImage(com.alvatia.witkey.R.drawable.icon_web_search);
                        // Replaces the current title listener, so whichever of showSearchBtn or
                        // initFavoriteStatus arrives last decides what the right icon does.
                        mBaseTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
                            @Override
                            public void onLeftClick(View v) {
                                mBaseWebView.goBackView(false);
                            }

                            @Override
                            public void onRightClick(View v) {
                                mBaseWebView.loadUrl("javascript:" + menuFunctionName + "()");
                            }
                        });
                    }
                });
            } else if ("provideCases".equals(functionName)) {
                // sel stays null without caseDTOArr; an array such as [5, 9] becomes a long[]
                // holding 5 and 9, and a non-numeric entry makes getLong throw.
                long[] sel = null;
                if (param.has("caseDTOArr")) {
                    JSONArray arr = param.getJSONArray("caseDTOArr");
                    sel = new long[arr.length()];
                    for (int i = 0; i < arr.length(); i++) {
                        sel[i] = arr.getLong(i);
                    }
                }

                // optLong gives 0 for a missing taskId, so an incomplete message passes task 0 on
                // rather than failing.
                provideCases(param.optLong("taskId"), sel, callbackName);
            } else if ("pushCase".equals(functionName)) {
                pushCase(param.optLong("taskId"), param.optLong("workId"));
            } else if ("lookCase".equals(functionName)) {//作品
                lookCase(param.optLong("workId"));
            } else if ("lookPrice".equals(functionName)) {//看价
                lookPrice(param.optLong("quoteId"));
            } else if ("lookFile".equals(functionName)) {//看文件
                lookFile(param.optLong("taskId"), param.optInt("step"));
            } else if ("acceptTask".equals(functionName)) {//接单
                acceptTask(param.optLong("taskId"), param.optInt("mode"));
            } else if ("giveUp".equals(functionName)) {//放弃
                giveUp(param.optLong("taskId"));
            } else if ("contactTA".equals(functionName)) {//打电话
                contactTA(param.optLong("taskId"), param.optLong("buyerId"), param.optInt("mode"), param.optInt("direction"));
            } else if ("launchAgreeLine".equals(functionName)) {//发合同-发起线上合同
                launchAgreeLine(param.optLong("taskId"), param.optLong("basicCategory3Id"));
            } else if ("launchAgreeUnline".equals(functionName)) {//发合同-发起线下合同
                launchAgreeUnline(param.optLong("taskId"), param.optLong("basicCategory3Id"));
            } else if ("modifyAgree".equals(functionName)) {//发合同-修改合同
                modifyAgree(param.optLong("taskId"), param.optLong("basicCategory3Id"));
            } else if ("signAgree".equals(functionName)) {//发合同-签署合同
                signAgree(param.optLong("taskId"), param.optLong("basicCategory3Id"), true, param.optInt("taskType"));
            } else if ("launchSupplyAgree".equals(functionName)) {//发合同-补充合同
                launchSupplyAgree(param.optLong("taskId"), param.optLong("basicCategory3Id"));
            } else if ("modifySupplyAgree".equals(functionName)) {//发合同-修改补充合同
                modifySupplyAgree(param.optLong("taskId"), param.optLong("basicCategory3Id"));
            } else if ("signSupplyAgree".equals(functionName)) {//发合同-签订补充合同
                signSupplyAgree(param.optLong("taskId"), param.optLong("basicCategory3Id"));
            } else if ("applyAddAmount".equals(functionName)) {//申请追加预算
                applyAddAmount(param.optLong("taskId"), param.optDouble("price"));
            } else if ("remiTuogAmount".equals(functionName)) {//提醒托管剩余赏金
                remiTuogAmount(param.optLong("taskId"), param.optDouble("hostedAmount"));
            } else if ("pushWorkFile".equals(functionName)) {//上传源文件
                pushWorkFile(param.optLong("taskId"), param.optInt("step"));
            } else if ("applyYanshou".equals(functionName)) {//验收源文件
                applyYanshou(param.optLong("taskId"), param.optInt("step"), param.optDouble("maxPrice"), param.optBoolean("isAllowedModify"), param.optDouble("leftPayAmount"));
            } else if ("evaluateZBJ".equals(functionName)) {//评价服务托管机构evaluateZBJ
                evaluateZBJ();
            } else if ("evaluateHirer".equals(functionName)) {//评价雇主
                evaluateHirer(param.optLong("taskId"), param.optLong("secondeCategoryId"));
            } else if ("modifyEvaluate".equals(functionName)) {//修改评价
                modifyEvaluate(param.optLong("taskId"), param.optLong("secondeCategoryId"));
            } else if ("lookDetails".equals(functionName)) {//查看详情
                lookDetails(param.optLong("taskId"), param.optInt("mode"));
            } else if ("contactIM".equals(functionName)) {//IM沟通
                contactIM(param.optLong("taskId"), param.optLong("buyerId"), param.optString("imKey"));
            } else if ("goToTask".equals(functionName)) {//跳转webactivity
                goToTask(param.optLong("taskId"), param.optInt("version"), param.optString("url"));
            } else if ("zhubiPayMoney".equals(functionName)) {//支付
                payMoney(param.optString("orderId"), param.optString("backUrl"));
            } else if ("goToTaskDetail".equals(functionName)) {//跳转任务详情
                // getString throws when orderId is missing, so navigation is skipped; the detail
                // screen receives the id as the string extra task_id.
                String id = param.getString("orderId");
                ARouter.getInstance().build("/app/OrderDetailActivity").withString("task_id", id).navigation();
            } else if ("downloadFile".equals(functionName)) {//下载文件
                // This local url hides the field of the same name, so the screen's start address
                // stays unchanged.
                String url = param.getString("url");
                downloadFile(url);
            } else if ("giveUpSuccess".equals(functionName)) {//成功放弃
                // Goes through goBackView(false), the same call the title bar's left button makes.
                mBaseWebView.goBackView(false);
            } else if ("switchNativeHeader".equals(functionName)) {//切换对native
                // A display of 0, or no display key at all since optInt then gives 0, hides the
                // native title bar; any other value shows it.
                showStatusPanel(param.optInt("display") == 0 ? false : true);
            } else if ("payDeposit".equals(functionName)) {//入驻保证金
                payDeposit();
            } else if ("initFavoriteStatus".equals(functionName)) {//订单运营页初始化数据
                initFavoriteStatus(param.optBoolean("status"), param.optLong("taskId"));
            } else {
                // Every unmatched functionName ends in doShare, which acts only on messages whose
                // top-level name is shareOut.
                doShare(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 下载文件
     *
     * @param url 文件连接
     */
    private void downloadFile(String url) {
        String fileType = url.substring(url.lastIndexOf('.'));
        int index = fileType.indexOf("/");//防止有参数尾缀
        if (index > 0) {
            fileType = fileType.substring(0, index);
        }

        Intent intent = new Intent();
        intent.setClass(this, DownFilesActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        // The saved name is the MD5 of the whole URL plus the extension, so one URL always maps to
        // the same file name.
        bundle.putString("filename", MD5.md5(url) + fileType);
        bundle.putString("url", url);
        bundle.putBoolean("is_show", false);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /***
     * 切换自己的title与网页的title
     *
     * @param flag
     *            true 用自己的title ，false 用网页的title
     */
    private void showStatusPanel(final boolean flag) {
        // Posted to the UI thread because handleWebNew may run on the bridge thread; the layout
        // request and invalidate let the content area resize once the bar appears or disappears.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBaseTopTitleView.setVisibility(flag ? View.VISIBLE : View.GONE);
                View content = findViewById(android.R.id.content);
                content.requestLayout();
                content.postInvalidate();
            }
        });
    }

    /**
     * 初始化收藏状态
     *
     * @param status
     */
    private void initFavoriteStatus(final boolean status, final long taskId) {
        // Overwrites taskId, so a later tap on the favorite icon acts on the task the page
        // reported rather than the one the screen was opened with.
        favoriteStatus = status;
        this.taskId = taskId;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBaseTopTitleView.setRightImageVisible(View.VISIBLE);
                if (status) {
                    mBaseTopTitleView.setRightImage(com.alvatia.witkey.R.drawable.icon_favorited);
                } else {
                    mBaseTopTitleView.setRightImage(com.alvatia.witkey.R.drawable.ico_favourite);
                }
                // Right clicks now go to doFavClick, in place of any search listener installed
                // earlier.
                mBaseTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
                    @Override
                    public void onLeftClick(View v) {
                        mBaseWebView.goBackView(false);
                    }

                    @Override
                    public void onRightClick(View v) {
                        doFavClick();
                    }
                });
            }
        });
    }

    /**
     * 入驻企业
     */
    private void payDeposit() {
        Intent intent = new Intent(this, PayDepositWebActivity.class);
        startActivity(intent);
    }

    private void changeFavoriteStatus() {
        // Boolean concatenation yields the literal true or false, so the page runs
        // changeFavoriteStatus(true) or changeFavoriteStatus(false).
        String uu = "javascript:changeFavoriteStatus(" + favoriteStatus + ")";
        mBaseWebView.loadUrl(uu);
    }

    /**
     * 点击接单
     *
     * @param taskId
     * @param mode
     */
    private void acceptTask(long taskId, int mode) {
        // Accepts through the shared path with no URL and isWebCall false, so a success only
        // reloads the current page.
        doComAcceptOrder(taskId, null, false);
    }

    public void doComAcceptOrder(long taskId, final String url, final boolean isWebCall) {
        // The spinner goes up before the request and is dismissed in the callback whatever the
        // result.
        zbjLoadingProgress.showLoading();
        TaskLogic taskLogic = new TaskLogic(this);
        taskLogic.doComAccept(taskId, new ZBJCallback<BaseResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                // The finishing and destroyed checks keep a reply that arrives after the screen
                // has closed from reloading a torn-down web view.
                if (zbjResponseData.getResultCode() == 0
                        && !OrderNewWebActivity.this.isFinishing() && !OrderNewWebActivity.this.isDestroyed()) {
                    // A web-originated accept also sets ApplicationGlobal.isOrderNeedRefresh and,
                    // when given a URL, loads it while clearing the web history; without a URL, or
                    // for a native accept, the current page just reloads.
                    if (isWebCall) {
                        // 通知刷新
                        ApplicationGlobal.isOrderNeedRefresh = true;
                        if (!TextUtils.isEmpty(url)) {
                            mBaseWebView.refreshAndCleanHistory(url);
                        }else{
                            mBaseWebView.reload();
                        }
                    } else {
                        // 通知刷新
                        mBaseWebView.reload();
                    }
                }
                zbjLoadingProgress.dismisLoading();
            }
        }, true);
    }

    /**
     * 点击进入分享
     *
     * @param jsonObject
     * @throws Exception
     */
    private void doShare(JSONObject jsonObject) throws Exception {
        // Only messages carrying params.shareContent and a top-level name of shareOut open the
        // share dialog; getJSONObject throws when shareContent is missing and the caller catches
        // it.
        JSONObject param = jsonObject.optJSONObject("params");
        if (param != null) {
            JSONObject shareContent = param.getJSONObject("shareContent");
            String name = jsonObject.optString("name", "");
            if ("shareOut".equals(name) && shareContent != null) {
                // Each share field arrives URL-encoded as UTF-8 and is decoded first, so a%20b
                // becomes "a b".
                String title = java.net.URLDecoder.decode(shareContent.optString("title"), "utf-8");
                String content = java.net.URLDecoder.decode(shareContent.optString("content"), "utf-8");
                String url = java.net.URLDecoder.decode(shareContent.optString("url"), "utf-8");
                String imgURL = java.net.URLDecoder.decode(shareContent.optString("img"), "utf-8");
                // shareType falls back to -1 and showType to 0 when the page omits them.
                int shareType = shareContent.optInt("shareType", -1);
                int showType = shareContent.optInt("showType", 0);
                ZBJShareEntity zbjShareEntity = ZBJShare.getShareEntity(content, title, url, imgURL, 0, shareType, showType);
                ZBJShare zbjShare = new ZBJShare(this, zbjShareEntity, null);
                zbjShare.showDialog();
            }
        }
    }

    /**
     * 支付
     * @param orderId   订单号
     * @param backUrl   返回的地址
     */
    private void payMoney(String orderId, final String backUrl) {
        // Fully qualified because this class already imports a different OrderLogic for its field.
        com.alvatia.witkey.mine.logic.OrderLogic orderLogic = new com.alvatia.witkey.mine.logic.OrderLogic();
        // The reply's data carries an order id that is handed to PayLogic.goPay; a non-zero error
        // code shows the server's message, and a null reply shows a generic failure toast.
        orderLogic.getOrderId4PigPay(this, orderId, new ZBJCallback<GetOrderIdByTradNoEntity>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData != null) {
                    if (zbjResponseData.getResponseBSData().getErrCode() == 0) {
                        GetOrderIdByTradNoEntity getOrderIdByTradNoEntity = (GetOrderIdByTradNoEntity) zbjResponseData.getResponseBSData().getData();
                        PayLogic payLogic = new PayLogic(null);
                        payLogic.goPay(OrderNewWebActivity.this, getOrderIdByTradNoEntity.getOrderId(), (code, msg) -> {
                            switch (code) {
                                // Only a successful payment with a non-empty backUrl navigates,
                                // loading the login form of it produced by
                                // Util.generateCommonLoginUrl; every other result leaves the page
                                // as it is.
                                case SUCCESS:
                                    if (!TextUtils.isEmpty(backUrl)) {
                                        String realUrl = Util.generateCommonLoginUrl(backUrl);
                                        mBaseWebView.loadUrl(realUrl);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        });
                    } else {
                        ToastUtils.show(OrderNewWebActivity.this, zbjResponseData.getResponseBSData().getErrMsg());
                    }
                } else {
                    ToastUtils.show(OrderNewWebActivity.this, "请求失败");
                }
            }
        });
    }

    /**
     * 跳转订单页
     *
     * @param taskId
     * @param version 1：3.0 其他：2.0
     * @param url
     */
    private void goToTask(long taskId, int version, String url) {
        // Stored before branching, so taskId always reflects the last task opened from this page.
        this.taskId = taskId;
        // Version 1 reopens this same route, with the page's url when given or else
        // Config.ORDER_LIST_URL + "task/" + taskId, so task 42 ends in task/42; any other version
        // opens OrderDetailActivity with the id as a string.
        if (version == 1) {
            if (!TextUtils.isEmpty(url)) {
                ARouter.getInstance().build("/app/order_new_web").withString("url", url).withLong("taskId", taskId).navigation();
            } else {
                ARouter.getInstance().build("/app/order_new_web").withString("url", Config.ORDER_LIST_URL + "task/" + taskId).navigation();
            }
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(this, OrderDetailActivity.class);
            bundle.putString("task_id", "" + taskId);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * 跳转IM商聊
     *
     * @param taskId
     * @param buyerId
     * @param imKey
     */
    private void contactIM(long taskId, long buyerId, String imKey) {
        // Delegates to the inherited doFuFu with a leading 1, then the imKey, the buyer id as text
        // and the task id.
        doFuFu(1, imKey, String.valueOf(buyerId), taskId);
    }

    /**
     * 选择作品--进入作品列表
     *
     * @param taskId
     */
    public void provideCases(long taskId, long[] sel, String callbackName) {
        // Privilege code dp1-dd1-zb1-004 gates case selection; without it only the no-permission
        // message appears.
        if (!userInfoLogic.checkPrivilege("dp1-dd1-zb1-004")) {
            showNoPermissionMessage();
        } else {
            Intent intent = new Intent(this, CaseListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putLong("task_id", taskId);
            // CALLBACK_ONLY true opens the case list for choosing, while pushCase sends false with
            // a work_id; preselected ids go in only when the array holds at least one entry.
            bundle.putBoolean("CALLBACK_ONLY", true);
            if (sel != null && sel.length > 0) {//有默认选项
                bundle.putLongArray("selectids", sel);
            }
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * 上传作品
     *
     * @param taskId
     * @param workId
     */
    private void pushCase(long taskId, long workId) {
        Intent intent = new Intent(this, CaseListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("task_id", taskId);
        bundle.putLong("work_id", workId);
        bundle.putBoolean("CALLBACK_ONLY", false);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void caseSelect(CaseSelectEvent event) {
        // Arrays.toString yields a JavaScript array literal, so a result holding 3 and 7 runs
        // getCaseDTO([3, 7]) in the page.
        String uu = "javascript:getCaseDTO(" + Arrays.toString(event.result) + ")";
        mBaseWebView.loadUrl(uu);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(OrderWebRefreshEvent event) {
        // Any OrderWebRefreshEvent reloads the current page; the null check covers an event
        // arriving while no web view exists.
        if (mBaseWebView != null) {
            mBaseWebView.reload();
        }
    }

    /**
     * 查看作品
     *
     * @param workId
     */
    public void lookCase(long workId) {
        // Uses the same privilege code as provideCases.
        boolean success = userInfoLogic.checkPrivilege("dp1-dd1-zb1-004");
        if (!success) {
            showNoPermissionMessage();
            return;
        } else {
            orderDetailBtnListener.goSubmitedCaseList(workId);
        }
    }

    /**
     * 看价
     *
     * @param quoteId
     */
    public void lookPrice(long quoteId) {
        Intent intent = new Intent(this, OfferPlanPreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("offerPlanQuoteId", quoteId);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 看文件
     *
     * @param taskId
     * @param step
     */
    public void lookFile(long taskId, int step) {
        // step is widened and stored as the long extra item_id.
        Intent intent = new Intent(this, FileAllActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("task_id", taskId);
        bundle.putLong("item_id", step);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 放弃
     *
     * @param taskId
     */
    public void giveUp(long taskId) {
        // Unlike lookDetails, this page goes through commonWebLogin so it opens in a logged-in
        // form, which is why currentURL is replaced; task 7 gives
        // giveup-order.html?taskId=7&type=1.
        String targetUrl = Config.JAVA_WEB_BASE_RUL + "giveup-order.html?taskId=" + taskId + "&type=1";
        currentURL = targetUrl;
        commonWebLogin();
    }

    /**
     * 联系他TA
     */
    public void contactTA(long taskId, long buyerId, int mode, int directType) {
        // With privilege dp1-dd1-zb1-018 a click log is recorded and the private-number screen
        // opens with the buyer and task ids; without it only the no-permission message shows.
        boolean isHaveRight = userInfoLogic.checkPrivilege("dp1-dd1-zb1-018");
        if (isHaveRight) {
            ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "打电话-隐私"));
            Intent intent = new Intent(this, VirtualPhoneActivity.class);
            Bundle bundle = new Bundle();
            bundle.putLong("buyer_id", buyerId);
            bundle.putLong("task_id", taskId);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            showNoPermissionMessage();
        }
    }

    /**
     * 发起线上合同
     *
     * @param taskId
     */
    public void launchAgreeLine(long taskId, long basicCategory3Id) {
        // All contract actions end in gotoContractWebWithLogin; launching the online contract uses
        // type 0, on/off 0 and isAdd false.
        gotoContractWebWithLogin(taskId, 0, "发起线上合同", 0, basicCategory3Id, false);
    }

    /**
     * 发起线下合同
     *
     * @param taskId
     */
    public void launchAgreeUnline(long taskId, long basicCategory3Id) {
        gotoContractWebWithLogin(taskId, 0, "发起线下合同", 1, basicCategory3Id, false);
    }

    /**
     * 修改合同
     *
     * @param taskId
     */
    public void modifyAgree(long taskId, long basicCategory3Id) {
        gotoContractWebWithLogin(taskId, 2, "", -1, basicCategory3Id, false);
    }

    /**
     * 签署合同
     *
     * @param taskId
     */
    public void signAgree(long taskId, long basicCategory3Id, boolean isHosted, int taskType) {

        // The reminder box appears only when not hosted and taskType is not 1; otherwise the
        // contract page opens at type 3 with on/off -1.
        if (!isHosted && taskType != 1) {
            String[] str = {"确定"};
            ZBJMessageBox messageBox = new ZBJMessageBox.Builder(this)
                    .setText("请提醒雇主托管赏金").setButtonText(str).build();
            messageBox.showBox();
        } else {
            gotoContractWebWithLogin(taskId, 3, "", -1, basicCategory3Id, false);
        }
    }

    /**
     * 发起补充合同
     *
     * @param taskId
     */
    public void launchSupplyAgree(long taskId, long basicCategory3Id) {
        // Supplementary launch and modify use types 0 and 2, both with on/off 1 and isAdd true;
        // signSupplyAgree uses type 3 with isAdd false.
        gotoContractWebWithLogin(taskId, 0, "发起补充合同", 1, basicCategory3Id, true);
    }

    /**
     * 修改补充合同
     *
     * @param taskId
     */
    public void modifySupplyAgree(long taskId, long basicCategory3Id) {
        gotoContractWebWithLogin(taskId, 2, "修改补充合同", 1, basicCategory3Id, true);
    }

    /**
     * 签订补充合同
     *
     * @param taskId
     */
    public void signSupplyAgree(long taskId, long basicCategory3Id) {
        gotoContractWebWithLogin(taskId, 3, "签署补充合同", 1, basicCategory3Id, false);
    }

    /**
     * 申请追加预算
     *
     * @param taskId
     */
    public void applyAddAmount(long taskId, double price) {
        // Builds a minimal task record for ModifyOrderPriceActivity: only the id, a fixed mode of
        // 12 and an amount of -1.0 are set.
        TaskInfoJava taskInfo = new TaskInfoJava();
        TaskInfoFromTaskInfoJava task = new TaskInfoFromTaskInfoJava();
        task.setTaskId(taskId);
        task.setMode(12);
        task.setAmount(-1.0);
        taskInfo.setTask(task);
        Intent intent = new Intent(this, ModifyOrderPriceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("task_detail", taskInfo);
        bundle.putString("key_task_title", "申请增加预算");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 提醒托管剩余赏金
     *
     * @param taskId
     */
    public void remiTuogAmount(long taskId, double hostedAmount) {
        // The privilege is checked on the calling thread, and the request is started on the UI
        // thread because doRemindBuyerHost shows the loading spinner.
        if (!userInfoLogic.checkPrivilege("dp1-dd1-zb1-011")) {
            showNoPermissionMessage();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    doRemindBuyerHost(taskId, hostedAmount);
                }
            });
        }
    }

    /**
     * 执行提醒雇主托管赏金
     */
    private void doRemindBuyerHost(long taskId, double hostedAmount) {
        // The fixed reminder text goes out with the hosted amount; on success a click is logged, a
        // toast appears and the page reloads.
        zbjLoadingProgress.showLoading(false);
        taskLogic.doRemindBuyerHost(taskId, "托管剩余赏金吧，我将继续为您服务", hostedAmount, new ZBJCallback<BaseResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData.getResultCode() == 0) {
                    ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "提醒雇主托管"));
                    Toast.makeText(OrderNewWebActivity.this, "提醒成功", Toast.LENGTH_SHORT).show();
                    mBaseWebView.reload();
                } else {
                    // Error text prefers the business message, then the response's own message,
                    // then the default; a leading 业务异常: is stripped, so 业务异常:X shows as X.
                    String errMsg = "提醒失败";
                    if (zbjResponseData.getResponseBSData() != null) {
                        errMsg = zbjResponseData.getResponseBSData().getErrMsg();
                    } else if (!TextUtils.isEmpty(zbjResponseData.getErrMsg())) {
                        errMsg = zbjResponseData.getErrMsg();
                    }
                    Toast.makeText(OrderNewWebActivity.this, errMsg.replace("业务异常:", ""), Toast.LENGTH_SHORT).show();
                }
                // Dismissed on both outcomes, matching the showLoading at the start.
                zbjLoadingProgress.dismisLoading();
            }
        }, true);
    }

    /**
     * 上传源文件
     *
     * @param taskId
     * @param step
     */
    public void pushWorkFile(long taskId, long step) {
        // Privilege dp1-dd1-zb1-008 gates the upload, which OrderDetailBtnListener performs.
        if (!userInfoLogic.checkPrivilege("dp1-dd1-zb1-008")) {
            showNoPermissionMessage();
        } else {
            orderDetailBtnListener.doUploadSourceFile(taskId, step);
        }
    }

    /**
     * 申请验收
     *
     * @param taskId
     * @param step
     */
    public void applyYanshou(long taskId, long step, double maxPrice, boolean isAllowedModify, double leftPayAmount) {
        // Privilege dp1-dd1-zb1-013 gates acceptance; the extras carry item_id -1, the maximum
        // price, whether modification is allowed and the amount still to pay.
        if (!userInfoLogic.checkPrivilege("dp1-dd1-zb1-013")) {
            showNoPermissionMessage();
        } else {
            Intent intent = new Intent(this, AcceptSourceFileActivity.class);
            Bundle bundle = new Bundle();
            bundle.putLong("task_id", taskId);
            bundle.putLong("item_id", -1);
            bundle.putDouble("max_price", maxPrice);
            bundle.putBoolean("IS_MODIFY", isAllowedModify);
            bundle.putDouble("left_pay", leftPayAmount);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * 评价服务托管机构
     */
    public void evaluateZBJ() {
        // Fetches the feedback list and opens CommonWebActivity at the jump URL of each entry
        // whose toolId is 5; a failed request or empty list does nothing, and several matching
        // entries open several pages.
        FeedbackLogic logic = new FeedbackLogic();
        logic.getFeedbackList(this, new ZBJCallback<GetFeedbackListResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData.getResultCode() == 0) {
                    GetFeedbackListResponse response = (GetFeedbackListResponse) zbjResponseData.getResponseInnerParams();
                    if (null != response) {
                        if (null != response.getDataList() && response.getDataList().size() > 0) {
                            for (FeedbackListEntity entity : response.getDataList()) {
                                if (entity.getToolId() == 5) {//对服务托管机构评价

                                    ARouter.getInstance().build("/bundle_mine/CommonWebActivity")
                                            .withString("url", entity.getJumpUrl())
                                            .withBoolean("is_have_url", true).navigation();
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 评价雇主
     *
     * @param taskId
     * @param secondeCategoryId
     */
    public void evaluateHirer(long taskId, long secondeCategoryId) {
        // Shares doEvaluateEmployer with modifyEvaluate; only the privilege code (014 here, 016
        // there) and the final flag (false here, true there) differ.
        if (!userInfoLogic.checkPrivilege("dp1-dd1-zb1-014")) {
            showNoPermissionMessage();
        } else {
            orderDetailBtnListener.doEvaluateEmployer(taskId, secondeCategoryId, false);
        }
    }

    /**
     * 修改评价
     *
     * @param taskId
     * @param secondeCategoryId
     */
    public void modifyEvaluate(long taskId, long secondeCategoryId) {
        if (!userInfoLogic.checkPrivilege("dp1-dd1-zb1-016")) {
            showNoPermissionMessage();
        } else {
            orderDetailBtnListener.doEvaluateEmployer(taskId, secondeCategoryId, true);
        }
    }

    /**
     * 交易详情
     *
     * @param taskId
     */
    public void lookDetails(long taskId, int mode) {
        // Loads straight into this web view without the login round trip; mode 11 and task 7 give
        // order-detail.html?mode=11&taskId=7.
        String targetUrl = Config.JAVA_WEB_BASE_RUL + "order-detail.html?mode=" + mode + "&taskId=" + taskId;
        mBaseWebView.loadUrl(targetUrl);
    }

    /**
     * 获取他TA的联系方式
     *
     * @param taskId
     */
    private void contactByRealPhone(long taskId) {
        // Looks up the contact number and dials it through the inherited contactByPhone; a failed
        // request or null response does nothing.
        userInfoLogic.doGetUserTel(taskId, 0, new ZBJCallback<TelJpResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData.getResultCode() == 0) {
                    TelJpResponse response = (TelJpResponse) zbjResponseData.getResponseInnerParams();
                    if (response != null) {
                        contactByPhone(response.getUserTel());
                    }
                }
            }
        });
    }

    /**
     * 获取订单节点状态后决定联系方式
     *
     * @param taskId
     * @param mode
     * @param directType
     */
    private void handleNextStep(long taskId, final int mode, final int directType) {
        // directType 2 is checked first, then directType 3 or MODE_ZHAO_BIAO, then MODE_GU_YONG or
        // MODE_GOU_MAIFUWU; mode 12 with directType 3 therefore uses the grab-status request. Any
        // other pair sends nothing, successful replies all go to handleGrabResponse, failed
        // replies are silent, and exceptions while starting a request are swallowed.
        try {
            final GrabOrderLogic mGrabOrderLogic = new GrabOrderLogic(this);

            if (directType == 2) {
                mGrabOrderLogic.doGetDirectOrderDetailStatus(taskId, new ZBJCallback<GrabOrderDetailStatusResponse>() {
                    @Override
                    public void onComplete(ZBJResponseData responseData) {
                        if (responseData.getResultCode() == 0) {
                            GrabOrderDetailStatusResponse mGrabOrderDetailStatusResponse = (GrabOrderDetailStatusResponse) responseData.getResponseInnerParams();
                            handleGrabResponse(mGrabOrderDetailStatusResponse, mode, taskId);
                        }
                    }
                });
            } else if (directType == 3 || mode == MODE_ZHAO_BIAO) {
                mGrabOrderLogic.doGetGrabOrderDetailStatus(taskId, new ZBJCallback<GrabOrderDetailStatusResponse>() {
                    @Override
                    public void onComplete(ZBJResponseData responseData) {
                        if (responseData.getResultCode() == 0) {
                            GrabOrderDetailStatusResponse mGrabOrderDetailStatusResponse = (GrabOrderDetailStatusResponse) responseData.getResponseInnerParams();
                            handleGrabResponse(mGrabOrderDetailStatusResponse, mode, taskId);
                        }
                    }
                }, false);
            } else if (mode == MODE_GU_YONG || mode == MODE_GOU_MAIFUWU) {
                taskLogic.doGetTradeBenchStatus(taskId, new ZBJCallback<GrabOrderDetailStatusResponse>() {
                    @Override
                    public void onComplete(ZBJResponseData responseData) {
                        if (responseData.getResultCode() == 0) {
                            GrabOrderDetailStatusResponse mGrabOrderDetailStatusResponse = (GrabOrderDetailStatusResponse) responseData.getResponseInnerParams();
                            handleGrabResponse(mGrabOrderDetailStatusResponse, mode, taskId);
                        }
                    }
                }, false);
            }
        } catch (Exception e) {
        }
    }

    private void handleGrabResponse(GrabOrderDetailStatusResponse mGrabOrderDetailStatusResponse, int mode, long taskId) {
        if (mGrabOrderDetailStatusResponse != null) {
            GrabOrderDetailStatusData mGrabOrderDetail = null;
            // The last element of the status list is the one used; an empty list leads to the
            // error toast.
            if (mGrabOrderDetailStatusResponse.getData().size() > 0) {
                mGrabOrderDetail = mGrabOrderDetailStatusResponse.getData().get(mGrabOrderDetailStatusResponse.getData().size() - 1);
            }

            if (mGrabOrderDetail == null) {
                ToastUtils.show(this, "获取节点信息出错");
            } else {
                // dstate arrives as text and is parsed here; parseInt throws on a non-numeric
                // value.
                int dstate = Integer.parseInt(mGrabOrderDetail.getDstate());
                int nodeState = mGrabOrderDetail.getNodeStatus();
                // nodeStatus -1 always opens the private-number screen. Otherwise MODE_GU_YONG and
                // MODE_GOU_MAIFUWU allow only dstate 10 or 5 for that, and MODE_ZHAO_BIAO allows
                // 10, 20, 30, 50, 80 and 90; other states show the choice dialog. Thus dstate 20
                // shows the dialog in mode 12 but opens the private-number screen in mode 13, and
                // other modes do nothing.
                if (mode == MODE_GU_YONG || mode == MODE_GOU_MAIFUWU) {
                    if (nodeState == -1) {
                        goVirtualPhoneActivity();
                    } else {
                        if (dstate == 10 || dstate == 5) {
                            goVirtualPhoneActivity();
                        } else {
                            showChoiceListDialog(taskId);
                        }
                    }
                } else if (mode == MODE_ZHAO_BIAO) {
                    if (nodeState == -1) {
                        goVirtualPhoneActivity();
                    } else {
                        if (dstate == 10 ||
                                dstate == 20 ||
                                dstate == 30 ||
                                dstate == 50 ||
                                dstate == 80 ||
                                dstate == 90) {
                            goVirtualPhoneActivity();
                        } else {
                            showChoiceListDialog(taskId);
                        }
                    }
                }
            }
        }
    }

    private void goVirtualPhoneActivity() {
        // Both ids default to 0 and come from the task_id and buyer_id extras of the intent that
        // opened this screen; a missing bundle or key leaves 0.
        long taskId = 0, buyerId = 0;
        Intent fromIntent = getIntent();
        Bundle fromBundle = fromIntent.getExtras();
        if (fromBundle != null) {
            try {
                taskId = fromBundle.getLong("task_id");
                buyerId = fromBundle.getLong("buyer_id");
            } catch (Exception e) {
            }
        }
        Intent intent = new Intent(this, VirtualPhoneActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("buyer_id", buyerId);
        bundle.putLong("task_id", taskId);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void showChoiceListDialog(final long taskId) {
        userInfoLogic.doGetUserTel(taskId, 0, new ZBJCallback<TelJpResponse>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                // On success the list holds the real number at index 0 and the private-number
                // option at 1, matching the switch below; on failure it holds only the
                // private-number option, at index 0.
                final List<String> itemList = new ArrayList<String>(2);
                ChoiceListDialog dialog = new ChoiceListDialog(OrderNewWebActivity.this, "打电话", itemList);
                if (responseData.getResultCode() == 0) {
                    TelJpResponse response = (TelJpResponse) responseData.getResponseInnerParams();
                    itemList.add(response.getUserTel());
                    itemList.add("使用隐私专属号码");
                    dialog.setOnChoiceListItemClickListener(new ChoiceListDialog.OnChoiceListItemClickListener() {
                        @Override
                        public void onItemClick(int index) {
                            switch (index) {
                                case 0:
                                    contactByPhone(itemList.get(index));
                                    break;
                                case 1:
                                    goVirtualPhoneActivity();
                                    break;
                            }
                        }
                    });
                } else {
                    itemList.add("使用专属隐私号码");
                    dialog.setOnChoiceListItemClickListener(new ChoiceListDialog.OnChoiceListItemClickListener() {
                        @Override
                        public void onItemClick(int index) {
                            switch (index) {
                                case 0:
                                    goVirtualPhoneActivity();
                                    break;
                            }
                        }
                    });
                }
                dialog.show();
            }
        });
    }

    /**
     * Passes its arguments on as extras. Callers use type 0 to launch, 2 to modify and 3 to sign;
     * onoff is 0 for an online launch, 1 for offline and supplementary contracts and -1 for
     * modifying or signing the main contract; isAdd marks supplementary launch and modify.
     */
    private void gotoContractWebWithLogin(final long itaskId, final int type, final String title, final int onoff, final long category3Id, final boolean isAdd) {
        Intent intent = new Intent(this, ContractWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("contract_type", type);
        bundle.putLong("contract_taskid", itaskId);
        bundle.putString("contract_title", title);
        bundle.putInt("contract_on_off_type", onoff);
        bundle.putLong("contract_category", category3Id);
        bundle.putBoolean("contract_add", isAdd);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    private void doFavClick() {
        // The spinner is shown before either request and dismissed in both callbacks.
        zbjLoadingProgress.showLoading(false);
        if (!favoriteStatus) {
            taskLogic.doJavaCollection(taskId, new ZBJCallback<BaseResponse>() {
                @Override
                public void onComplete(ZBJResponseData responseData) {
                    if (responseData.getResultCode() == 0) {
                        ToastUtils.show(OrderNewWebActivity.this, "已收藏");
                        // The flag and icon change only after a successful reply, so a failed
                        // request leaves both matching the last confirmed state.
                        favoriteStatus = !favoriteStatus;
                        mBaseTopTitleView.setRightImage(com.alvatia.witkey.R.drawable.icon_favorited);
                        Intent intent = new Intent(FAVORITE_OPERATION_REFRESH);
                        sendBroadcast(intent);
                    } else {
                        // A failure shows the server's message when one is present and otherwise
                        // stays silent.
                        if (responseData != null && responseData.getResponseBSData() != null) {
                            ToastUtils.show(OrderNewWebActivity.this, responseData.getResponseBSData().getErrMsg());
                        }
                    }
                    zbjLoadingProgress.dismisLoading();
                }
            }, false);
        } else {
            taskLogic.doJavaCancelCollection(taskId, new ZBJCallback<BaseResponse>() {

                @Override
                public void onComplete(ZBJResponseData responseData) {
                    if (responseData.getResultCode() == 0) {
                        ToastUtils.show(OrderNewWebActivity.this, "已取消收藏");
                        favoriteStatus = !favoriteStatus;
                        mBaseTopTitleView.setRightImage(com.alvatia.witkey.R.drawable.ico_favourite);
                        Intent intent = new Intent(FAVORITE_OPERATION_REFRESH);
                        sendBroadcast(intent);
                    } else {
                        if (responseData != null && responseData.getResponseBSData() != null) {
                            ToastUtils.show(OrderNewWebActivity.this, responseData.getResponseBSData().getErrMsg());
                        }
                    }
                    zbjLoadingProgress.dismisLoading();
                }
            }, true);
        }
    }

    /**
     * 显示服务费提取规则协议
     */
    private void showAgreeFeeDialog() {

        // Of the three listener hooks only dismissal acts; confirm and discard are empty.
        String[] str = {"取消", "立即签署"};
        BaseNoticeWindow.OnButtonListener listener = new BaseNoticeWindow.OnButtonListener() {
            @Override
            public void onSureListener(View v) {

            }

            @Override
            public void onDiscardListener(View v) {

            }

            @Override
            public void onDismissListener(View v, int nType) {
                // Any dismissal opens AgreeFeeWebActivity, whatever nType is; the rules page here
                // and the notice text below both follow the isOpenShopInTianpeng flag from
                // UserCache.
                String url = Config.JAVA_WEB_BASE_RUL + (UserCache.getInstance().getUser().isOpenShopInTianpeng() ? "tp-extraction-rules.html" : "zbj-extraction-rules.html");
                Intent intent = new Intent(OrderNewWebActivity.this, AgreeFeeWebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        };

        box = new ZBJMessageBox.Builder(this)
                .setText(UserCache.getInstance().getUser().isOpenShopInTianpeng()
                        ? "您尚未签署《天蓬网技术服务费提取规则》，无法进行后续交易 "
                        : "您尚未签署《猪八戒网技术服务费提取规则》，无法进行后续交易")
                .setTitle("提示")
                .setButtonText(str).setListener(listener).build();
        box.showBox();
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        // Records a share event tagged with the chosen platform's name through TCAgent;
        // paramsToShare is left unchanged.
        Map<String, String> map = new HashMap<>();
        map.put("platform", platform.getName());
        TCAgent.onEvent(this, "文章分享", "文章分享", map);
    }
}
