/*
 * Hosts a festival web page in BaseWebActivity's web view and bridges the page's JavaScript
 * messages to native screens. onCreate sets up the title bar, reads the target url from the
 * intent, then requests a logged-in version of that url and loads it. Page messages are JSON
 * objects that name a function. They open the order list, the coupon list or another login web
 * page, or they store shop statistics and reveal the share button. The share button and the
 * shareRecord message both fetch shop info, then open either a QR-code share screen or a share
 * dialog, depending on whether the stored total order count is positive.
 */
package com.alvatia.app.main_frame;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.tencent.smtt.sdk.WebView;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.ZbjWebView;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.af.BaseWebActivity;
import com.alvatia.app.order.OrderNewWebActivity;
import com.alvatia.app.scan_code.FestivalCodeAcitivity;
import com.alvatia.app.shop.coupon.CouponListActivity;
import com.alvatia.app.shop.logic.ShopLogic;
import com.alvatia.bundle_share.model.ZBJShareEntity;
import com.alvatia.bundle_share.utils.ZBJShare;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.bundle_user.model.CommonLoginWebRequest;
import com.alvatia.bundle_user.model.CommonLoginWebResponse;
import com.alvatia.model.shop.ShopInfoActivityResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.CommonLoginWebActivity;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 猪八戒的八月八 web 页面
 */

public class BaBaFestivalWebActivity extends BaseWebActivity implements ShareContentCustomizeCallback {

    /**
     * 今日活动单数、历史活动金额、历史活动单数
     */
    private String mTodayTaskNumStr, mTotalTaskAmountStr, mTotalTaskNumStr;

    /**
     * Shop link from the latest successful shop-info response; it is passed on to both share
     * paths.
     */
    private String mShopUrl;

    /**
     * Target page from the intent extra "url"; commonWebLogin rewrites it by appending the
     * isSubAccount query before requesting the login url.
     */
    private String url;

    /***
     * 是否显示右侧分享按钮
     */
    private boolean mShowShareBln = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs first so the title bar and the web listeners exist before loading starts;
        // getBundleData must run before commonWebLogin because commonWebLogin reads url.
        initView();
        getBundleData();
        commonWebLogin();
    }

    /**
     * 获取intent数据
     */
    private void getBundleData() {

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            ToastUtils.show(this, "数据异常，请重试", 1);
            finish();
        } else {
            url = bundle.getString("url");
        }
    }

    /**
     * 设置头部view,设置web加载页面状态监听器
     */
    private void initView() {
        /**
         * 设置title
         */
        mBaseTopTitleView.setMiddleText("我的八月八");
        mBaseWebView.setLoadStateListener(new ZbjWebView.ZbjWebLoadStateListener() {
            @Override
            public void onPageStarted(WebView webView, String s) {
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                // pageFinished is BaseWebActivity's own handling; the title bar styling below is
                // applied after it on every finished page.
                pageFinished(webView, s);
                // Any page reached by navigating inside the web view gets a white bar, a dark
                // title, a back icon and no right image (0), so sharing is only offered on the
                // first page.
                if (mBaseWebView.canGoBack()) {
                    mBaseTopTitleView.setRightImage(0);
                    mBaseTopTitleView.setBackgroundColor(getResources().getColor(com.just.library.R.color.white));
                    mBaseTopTitleView.setMiddleTextColor(getResources().getColor(R.color.text_10));
                    mBaseTopTitleView.setLeftImage(com.yalantis.ucrop.R.drawable.img_back);
                } else {
                    // The share icon returns on the first page only if a shareType message has
                    // already set mShowShareBln.
                    if (mShowShareBln) {
                        mBaseTopTitleView.setRightImage(R.drawable.share_white);
                    }
                    mBaseTopTitleView.setBackgroundColor(getResources().getColor(R.color._d6031d));
                    mBaseTopTitleView.setLeftImage(R.drawable.arrow_left_clickable);
                    mBaseTopTitleView.setMiddleTextColor(getResources().getColor(com.just.library.R.color.white));
                }
            }
        });

        mBaseTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View view) {
                if (mBaseWebView.canGoBack()) {
                    // After stepping back in history, the page's nativeCallWebForGoBack function
                    // is invoked so the page can react; with no history the back button closes the
                    // activity instead.
                    mBaseWebView.goBack();
                    mBaseWebView.loadUrl("javascript:nativeCallWebForGoBack()");
                } else {
                    finish();
                }
            }

            @Override
            public void onRightClick(View view) {
                // A non-empty total order count that parses above zero picks the QR-code share
                // (type 1): "3" gives 3.0 and type 1, while "" or "0" falls to the plain share
                // dialog (type 0). The shareRecord message below repeats the same rule.
                if (!TextUtils.isEmpty(mTotalTaskNumStr) && !(Double.parseDouble(mTotalTaskNumStr) <= 0)) {
                    getShopInfo(1);
                } else {
                    getShopInfo(0);
                }
            }
        });
    }

    /**
     * 通用web登录
     */
    private void commonWebLogin() {
        // The progress dialog stays up until the login url request completes, whatever its result.
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        progress.showLoading();
        try {
            // Appends the sub-account flag as a query string; encoding "true" or "false" leaves
            // the text unchanged, so a url A becomes A?isSubAccount=false for a main account.
            url = url + "?isSubAccount=" + URLEncoder.encode(UserCache.getInstance().isSubAccount() + "", "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        CommonLoginWebRequest request = new CommonLoginWebRequest();
        request.setTargetUrl(url);

        new UserLogic(this).getCommonLoginWebUrl(request, new ZBJCallback<CommonLoginWebResponse>() {
            @Override
            public void onComplete(ZBJResponseData<CommonLoginWebResponse> zbjResponseData) {
                progress.dismisLoading();
                // Only result code 0 loads a page; on any other code the loading indicator is
                // dismissed and the web view stays as it was.
                if (zbjResponseData.getResultCode() == 0) {
                    CommonLoginWebResponse response = zbjResponseData.getResponseInnerParams();
                    String finalUrl = response.getUrl();
                    mBaseWebView.setData(finalUrl, new ZbjWebView.ZbjWebViewListener() {
                        @Override
                        public void onMessage(String msg) {
                            try {
                                // Page messages carry a functionName and, for most functions, a
                                // params object; getString and getJSONObject throw when those keys
                                // are missing, which is caught below, and the message is then
                                // ignored.
                                JSONObject jsonObject = new JSONObject(msg);
                                String name = jsonObject.getString("functionName");
                                if ("jumpList".equals(name)) {
                                    JSONObject params = jsonObject.getJSONObject("params");
                                    // optString gives "" for a missing category, so any category
                                    // other than "1" or "2" does nothing.
                                    if (params.optString("category").equals("1")) {
                                        toOrderListHall();//去订单列表
                                    } else if (params.optString("category").equals("2")) {
                                        toCouponList();//优惠券列表
                                    }

                                } else if ("zbjJump".equals(name)) {
                                    JSONObject params = jsonObject.getJSONObject("params");
                                    // Opens the given url in a separate login web activity rather
                                    // than in this web view.
                                    goCommonLoginWeb(params.optString("url"));
                                } else if ("shareRecord".equals(name)) {
                                    //分享记录
                                    if (!TextUtils.isEmpty(mTotalTaskNumStr) && !(Double.parseDouble(mTotalTaskNumStr) <= 0)) {
                                        getShopInfo(1);
                                    } else {
                                        getShopInfo(0);
                                    }
                                } else if ("shareType".equals(name)) { // 保存分享数据并显示分享按钮
                                    JSONObject params2 = jsonObject.getJSONObject("params");
                                    mTodayTaskNumStr = params2.optString("todayTaskNum");
                                    mTotalTaskAmountStr = params2.optString("totalTaskAmount");
                                    mTotalTaskNumStr = params2.optString("totalTaskNum");
                                    // The share icon is set through the handler, which belongs to
                                    // the thread that created the activity, so the title bar is
                                    // changed on that thread and not inside the web callback.
                                    handler.sendEmptyMessage(1);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onTitle(String title) {
                            // An empty page title keeps the current text, which starts as the
                            // title set in initView.
                            if (!TextUtils.isEmpty(title)) {
                                mBaseTopTitleView.setMiddleText(title);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 分享弹窗
     *
     * @param title   店铺名称
     * @param imgUrl  店铺头像
     * @param shopUrl 店铺链接
     */
    private void doShare(String title, String imgUrl, String shopUrl) {
        // The shop link is both appended to the message text and passed separately as the share
        // url.
        String content = "猪八戒八月八，一起来搞事情，快来围观我的店铺 " + shopUrl;
        ZBJShareEntity zbjShareEntity = ZBJShare.getShareEntity(content, title, shopUrl, imgUrl, 0L);
        ZBJShare zbjShare = new ZBJShare(this, zbjShareEntity, null);
        zbjShare.showDialog();
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams shareParams) {

    }

    /**
     * 生成二维码分享
     */
    private void goFestivalCodeShare(String todayTaskNum, String totalTaskNum, String totalTaskAmount,
                                     String imgUrl, String shopName, String shopUrl) {
        Intent intent = new Intent(this, FestivalCodeAcitivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("todayTaskNum", todayTaskNum); // 今日活动单数
        bundle.putString("totalTaskNum", totalTaskNum); // 历史活动单数
        bundle.putString("totalTaskAmount", totalTaskAmount); // 历史活动金额
        bundle.putString("imgUrl", imgUrl); // 店铺头像
        bundle.putString("shopName", shopName); // 店铺名称
        bundle.putString("shopUrl", shopUrl); // 店铺分享链接
        intent.putExtras(bundle);
        startActivity(intent);
    }
    private void goCommonLoginWeb(String url) {
        new UserLogic(this);

        Intent intent = new Intent(this, CommonLoginWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("login_type", 1);
        bundle.putString("url", url);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 获取店铺数据
     * type 0 分享，1 二维码分享
     */
    private void getShopInfo(final int type) {
        ShopLogic shopLogic = new ShopLogic(this);
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(BaBaFestivalWebActivity.this);
        progress.showLoading();
        shopLogic.getShopInfo(new ZBJCallback<ShopInfoActivityResponse>() {
            @Override
            public void onComplete(ZBJResponseData<ShopInfoActivityResponse> zbjResponseData) {
                progress.dismisLoading();
                if (zbjResponseData.getResultCode() == 0) {
                    ShopInfoActivityResponse response = zbjResponseData.getResponseInnerParams();
                    if (response != null) {
                        mShopUrl = response.getShopUrl();
                        // type 1 opens FestivalCodeAcitivity with the stored statistics plus the
                        // shop's avatar, name and link; type 0 opens the share dialog. A failed
                        // request or a null response does nothing beyond dismissing the progress.
                        if (type == 1) {
                            // The statistics are whatever the last shareType message stored; they
                            // are null if no such message arrived.
                            goFestivalCodeShare(mTodayTaskNumStr, mTotalTaskNumStr, mTotalTaskAmountStr, response.getAvatar(), response.getShopName(), mShopUrl);
                        } else {
                            doShare(response.getShopName(), response.getAvatar(), mShopUrl);
                        }
                    }
                }
            }
        });
    }

    /**
     * 优惠券列表
     */
    private void toCouponList() {
        Intent couponIntent = new Intent(BaBaFestivalWebActivity.this, CouponListActivity.class);
        Bundle couponBundle = new Bundle();
        couponBundle.putInt(CouponListActivity.COUPON_TYPE, 2);
        couponIntent.putExtras(couponBundle);
        startActivity(couponIntent);
    }

    /**
     * 去订单列表
     */
    private void toOrderListHall() {
        Intent intent = new Intent(BaBaFestivalWebActivity.this, OrderNewWebActivity.class);
        startActivity(intent);
    }

    /**
     * Only message 1 is handled: it records that sharing is available and shows the icon, so later
     * onPageFinished calls on the first page keep showing it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The flag is set only when the title view exists, so the first-page share
                    // icon and the flag stay in step.
                    if (null != mBaseTopTitleView) {
                        mShowShareBln = true;
                        mBaseTopTitleView.setRightImage(R.drawable.share_white);
                    }
                    break;
            }
        }
    };
}
