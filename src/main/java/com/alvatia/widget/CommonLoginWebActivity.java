/*
 * Hosts a web page behind a generated login URL and acts on JSON messages that the page posts to
 * the web view. onCreate reads the url extra, loads it through Util.generateCommonLoginUrl, and
 * then wires the title bar. Each message is routed by its functionName to a payment flow, an
 * order-detail screen or a share dialog. The payment flow chains two network calls and keeps the
 * page's backUrl in realUrl, so a successful payment reloads that address. Page titles go to the
 * title bar, and a refresh reloads the current page.
 */
package com.alvatia.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tendcloud.tenddata.TCAgent;
import com.yalantis.ucrop.R;
import com.telnoren.finance.counter.IPayCallback;
import com.telnoren.platform.utils.Util;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZbjWebView;
import com.alvatia.af.BaseWebActivity;
import com.alvatia.bundle_pay.logic.PayLogic;
import com.alvatia.bundle_share.model.ZBJShareEntity;
import com.alvatia.bundle_share.utils.ZBJShare;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.mine.entity.GetOrderIdByTradNoEntity;
import com.alvatia.witkey.mine.logic.OrderLogic;
import com.alvatia.witkey.mine.utils.ToastUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@Route(path = "/app/commonLoginWeb")
public class CommonLoginWebActivity extends BaseWebActivity implements ShareContentCustomizeCallback {

    public static final String KEY_URL = "url";

    public static final String KEY_LOGIN_TYPE = "login_type";

    /**
     * Raw url extra; it stays null when the intent has no extras and becomes empty when the bundle
     * lacks the key.
     */
    private String mUrl;
    private int mLoginType;
    private UserLogic mUserLogic;
    /**
     * Converted backUrl from the latest payment message, shared between onMessage and the pay
     * callback. A later message without backUrl leaves it unchanged, so an earlier address can
     * still be reloaded after a payment.
     */
    private String realUrl = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserLogic = new UserLogic(this);
        // Extras must be read before commonWebLogin, because the first URL is built from mUrl.
        getBundleData();
        commonWebLogin();
        initView();
        enableRefresh(true);
    }

    @Override
    protected void onRefreshWeb() {
        // Reloads whatever page is showing now, which may differ from the starting URL after
        // navigation or a payment refresh.
        mBaseWebView.reload();
    }

    /**
     * 获取传入的data数据
     */
    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // mLoginType falls back to 0 when the key is missing and stays 0 when there are no
            // extras.
            mLoginType=bundle.getInt(KEY_LOGIN_TYPE,0);
            mUrl = bundle.getString(KEY_URL, "");
        }
    }

    /**
     * 初始化布局
     */
    private void initView() {
        mBaseTopTitleView.setLeftImage(R.drawable.img_back);
        mBaseTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onRightClick(View view) {

            }

            @Override
            public void onLeftClick(View view) {
                // The back arrow is handed to the web view's goBackView(false) instead of
                // finishing the activity here.
                mBaseWebView.goBackView(false);
            }
        });
    }

    /**
     * 加载通用登录链接
     */
    private void commonWebLogin() {
        String finalUrl = Util.generateCommonLoginUrl(mUrl);
        mBaseWebView.setData(finalUrl, new ZbjWebView.ZbjWebViewListener() {
            @Override
            public void onMessage(String message) {
                JSONObject json = null;
                try {
                    json = new JSONObject(message);
                    if (json != null) {
                        // functionName picks the branch, and any message without it falls through
                        // to the share branch. A missing key read with getJSONObject or getString
                        // throws, and the catch at the end only prints the stack trace, so a
                        // malformed message is dropped with no visible effect.
                        String functionName = json.optString("functionName");
                        if (!TextUtils.isEmpty(functionName) && functionName.equals("zhubiPayMoney")) {
                            JSONObject params = json.getJSONObject("params");
                            if (params != null) {
                                //获取订单号
                                String orderId = params.optString("orderId");
                                String backUrl = params.optString("backUrl");
                                if (!TextUtils.isEmpty(backUrl)) {
                                    // Only a non-empty backUrl replaces realUrl, and it goes
                                    // through the same URL generator as the first load.
                                    realUrl = Util.generateCommonLoginUrl(backUrl);
                                }

                                if (!TextUtils.isEmpty(orderId)) {
                                    // The first call maps the page's orderId to the id the payment
                                    // module expects. Only errCode 0 continues to PayLogic.goPay
                                    // with that id; any other code shows the server's error
                                    // message, and a null response shows a generic failure toast.
                                    new OrderLogic().getOrderId4PigPay(CommonLoginWebActivity.this, orderId, new ZBJCallback<GetOrderIdByTradNoEntity>() {
                                        @Override
                                        public void onComplete(ZBJResponseData<GetOrderIdByTradNoEntity> zbjResponseData) {
                                            if (zbjResponseData != null) {
                                                if (zbjResponseData.getResponseBSData().getErrCode() == 0) {
                                                    GetOrderIdByTradNoEntity getOrderIdByTradNoEntity = zbjResponseData.getResponseBSData()
                                                            .getData();
                                                    new PayLogic(null).goPay(CommonLoginWebActivity.this, getOrderIdByTradNoEntity.getOrderId(),
                                                            new PayLogic.PayResultCallBack() {
                                                                @Override
                                                                public void onResult(IPayCallback.Result code, String msg) {
                                                                    // Only SUCCESS reloads the page at realUrl, and only
                                                                    // when realUrl is set; every other result is ignored
                                                                    // and the page stays as it is.
                                                                    switch (code) {
                                                                        case SUCCESS:
                                                                            if (!TextUtils.isEmpty(realUrl)) {
                                                                                mBaseWebView.refresh(realUrl);
                                                                            }
                                                                            break;
                                                                    }
                                                                }
                                                            });
                                                } else {
                                                    ToastUtils.show(CommonLoginWebActivity.this, zbjResponseData.getResponseBSData()
                                                            .getErrMsg(), 4);
                                                }
                                            } else {
                                                ToastUtils.show(CommonLoginWebActivity.this, "请求失败", 4);
                                            }
                                        }
                                    });
                                }
                            }
                        } else if (!TextUtils.isEmpty(functionName) && functionName.equals("goToTaskDetail")) {
                            JSONObject params = json.getJSONObject("params");
                            if (params != null) {
                                String id = params.getString("orderId");
                                // Example:
                                // {"functionName":"goToTaskDetail","params":{"orderId":"42"}}
                                // opens the order detail route with task_id "42".
                                ARouter.getInstance().build("/app/OrderDetailActivity")
                                        .withString("task_id", id)
                                        .navigation();
                            }
                        } else {
                            // Share messages use the key param, not params, and act only when name
                            // is shareOut. Each text field is URL-decoded as UTF-8, so "a%20b"
                            // becomes "a b". shareType falls back to -1 and showType to 0 when
                            // they are absent.
                            JSONObject param = json.getJSONObject("param");
                            if (param != null) {
                                JSONObject shareContent = param.getJSONObject("shareContent");
                                String name = json.optString("name", "");
                                if ("shareOut".equals(name) && shareContent != null) {
                                    String title = URLDecoder.decode(shareContent.optString("title"), "utf-8");
                                    String content = URLDecoder.decode(shareContent.optString("content"), "utf-8");
                                    String url = URLDecoder.decode(shareContent.optString("url"), "utf-8");
                                    String imgURL = URLDecoder.decode(shareContent.optString("img"), "utf-8");
                                    int shareType = shareContent.optInt("shareType", -1);
                                    int showType = shareContent.optInt("showType", 0);
                                    ZBJShareEntity zbjShareEntity = ZBJShare.getShareEntity(content, title, url, imgURL, 0, shareType, showType);
                                    ZBJShare zbjShare = new ZBJShare(CommonLoginWebActivity.this, zbjShareEntity, null);
                                    zbjShare.showDialog();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTitle(String s) {
                // Empty titles are ignored, so the previous title stays in place.
                if (!TextUtils.isEmpty(s)) {
                    mBaseTopTitleView.setMiddleText(s);
                }
            }
        });
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams shareParams) {
        // Records one analytics event per share, keyed by the name of the chosen platform.
        Map<String, String> map = new HashMap<String, String>();
        map.put("platform", platform.getName());
        TCAgent.onEvent(this, "文章分享", "文章分享", map);
    }
}
