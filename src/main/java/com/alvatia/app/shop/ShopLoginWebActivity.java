/*
 * Hosts a web view that signs the user in to shop pages and lets those pages drive native screens.
 * The start URL comes from the intent extras. It is sent to the server through UserLogic, and the
 * login-bearing URL the server returns is loaded. Pages call back over two channels. A JS prompt
 * carries {"name","param"} JSON to handleWeb, and the "Android" interface's zbjCallNative carries
 * {"functionName","params"} JSON to handleWebNew. Both handlers open other screens, return results
 * to the caller, create and pay a bond order, share, or pick a date. A pay-finished local
 * broadcast and a successful real-name check both open the new-task page and set mForceExitWebBln,
 * so later back actions finish this activity instead of walking web history.
 */
package com.alvatia.app.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.luck.picture.lib.model.PictureConfig;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tendcloud.tenddata.TCAgent;
import com.yalantis.ucrop.entity.LocalMedia;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.model.ZbjBaseResponse;
import com.telnoren.platform.utils.BroadcastConstantUtil;
import com.telnoren.platform.utils.IZBJFaceCallback;
import com.telnoren.platform.utils.Util;
import com.telnoren.platform.utils.ZBJRealNameUtils;
import com.telnoren.platform.widget.ProgressWebView;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.cache.UserCache;
import com.telnoren.platform.widget.wheelview.DateChooseWheelViewDialog;
import com.renratia.client.base.widget.PictureSelectorUtils;
import com.alvatia.app.draft.SubWorkWebActivity;
import com.alvatia.app.shop.logic.ShopLogic;
import com.alvatia.bundle_pay.logic.PayLogic;
import com.alvatia.bundle_share.model.ZBJShareEntity;
import com.alvatia.bundle_share.utils.ZBJShare;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.bundle_user.model.CommonLoginWebRequest;
import com.alvatia.bundle_user.model.CommonLoginWebResponse;
import com.alvatia.bundle_userinfo.logic.UserInfoLogic;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.log.Log;
import com.alvatia.model.shop.CreateBondOrderRequest;
import com.alvatia.model.shop.CreateBondOrderResponse;
import com.alvatia.model.shop.OpenShopStateRequest;
import com.alvatia.model.shop.OpenShopStateResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.PackageUtils;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/app/ShopLoginWebActivity")
public class ShopLoginWebActivity extends ZbjBaseActivity implements ShareContentCustomizeCallback {

    /**
     * Extra key that getBundleData reads for the start URL.
     */
    public static final String KEY_URL = "url";
    /**
     * Injected by ARouter at the end of onCreate, after getBundleData has already started the
     * first login request; the bond-order callback reads it later to decide whether to finish.
     */
    @Autowired
    public boolean isFromNewUserTask;
    /**
     * Kept so onDestroy can unregister mReceiver from the same instance it was registered on.
     */
    private LocalBroadcastManager localBroadcastManager;

    /**
     * When true, goBackView and closeWebAndLoad finish the activity instead of going back in web
     * history; set by goOpenShopSuccessWeb and finishRealName and never cleared.
     */
    private boolean mForceExitWebBln = false;
    /**
     * Title pushed by the page through "topBarTitle"; once it is non-empty, titles from
     * onReceivedTitle and onPageFinished no longer replace it.
     */
    private String mWebTitleStr;
    /**
     * Message 1 copies mWebTitleStr into the top bar; this Handler has no explicit Looper, so it
     * binds to the thread that builds the activity.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    mTopTitleView.setMiddleText(mWebTitleStr);
                    break;
            }
        }
    };
    private ProgressWebView mWebView;
    private TopTitleView mTopTitleView;
    private ProgressBar progressbar;
    private DateChooseWheelViewDialog mTimeDialog;
    /**
     * Pending chooser callback from the one-argument openFileChooser path; selectorPicture answers
     * it once and clears it.
     */
    private ValueCallback<Uri> mUploadFile;
    /**
     * Pending chooser callback from onShowFileChooser, answered with a Uri array; cleared after
     * use so a later chooser starts fresh.
     */
    private ValueCallback<Uri[]> mUploadMessageForAndroid5;
    /**
     * Current page URL: set from the extras, rewritten by refresh and by shouldOverrideUrlLoading,
     * and copied by the title bar's right button.
     */
    private String mUrl;
    /**
     * Shared by createBondOrder. On result code 0 it starts payment with the returned order id,
     * turned into a String by concatenating it with "". It finishes when isFromNewUserTask is set,
     * whatever the result code.
     */
    private ZBJCallback<CreateBondOrderResponse> callback = new ZBJCallback<CreateBondOrderResponse>() {
        @Override
        public void onComplete(ZBJResponseData zbjResponseData) {
            if (zbjResponseData.getResultCode() == 0) {
                CreateBondOrderResponse tmpCreateBondOrderResponse = (CreateBondOrderResponse) zbjResponseData.getResponseInnerParams();
                PayLogic payLogic = new PayLogic(null);
                payLogic.goPay(ShopLoginWebActivity.this, "" + tmpCreateBondOrderResponse.getOrderId(), null);
            }
            if (isFromNewUserTask) {
                finish();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and initView must come before getBundleData, because refresh does nothing
        // while mWebView is null.
        setContentView(R.layout.activity_shop_login_web);
        initView();
        getBundleData();
        // Registered locally, so only NOTIFY_PAY_FINISHED intents sent through
        // LocalBroadcastManager reach mReceiver.
        IntentFilter filter = new IntentFilter(BroadcastConstantUtil.NOTIFY_PAY_FINISHED);
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(mReceiver, filter);
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            // resumeTimers acts on the process-wide web view timers, not just this view.
            mWebView.resumeTimers();
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before super.onDestroy; both fields are then nulled so a
        // repeated call skips this block.
        if (mReceiver != null && localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(mReceiver);
            mReceiver = null;
            localBroadcastManager = null;
        }
        super.onDestroy();
        // removeAllViews also drops the progress bar added in initView. Nulling mWebView makes the
        // callbacks that check it skip their work.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BroadcastConstantUtil.NOTIFY_PAY_FINISHED.equals(intent.getAction())) {
                // A finished payment sends the user to the new-task page and forces later back
                // actions to close this screen.
                goOpenShopSuccessWeb();
            }
        }
    };

    private void getBundleData() {
        // With no extras at all the activity finishes without loading anything; a missing "url"
        // key yields "".
        Bundle bundle = this.getIntent().getExtras();
        if (bundle == null) {
            finish();
        } else {
            mUrl = bundle.getString(KEY_URL, "");
            refresh(mUrl);
        }
    }

    /**
     * Reads the field mUrl, which getBundleData set just before, rather than the url argument. Any
     * value not starting with "http", including "", is swapped for Config.JAVA_API_URL +
     * "open/toCommonLogin" before the login exchange.
     */
    private void refresh(String url) {
        if (mWebView != null) {
            if (!mUrl.startsWith("http")) {
                mUrl = Config.JAVA_API_URL + "open/toCommonLogin";
            }
            commonWebLogin(mUrl);
        }
    }

    /**
     * 移动端免登陆
     *
     * @param targetUrl
     */
    private void commonWebLogin(String targetUrl) {
        // Shows a loading dialog, then asks the server to turn targetUrl into a URL that carries
        // the login. Only result code 0 loads anything. On any other code the dialog is dismissed
        // and the current page stays as it is.
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        progress.showLoading();

        CommonLoginWebRequest request = new CommonLoginWebRequest();
        request.setTargetUrl(targetUrl);

        UserLogic userLogic = new UserLogic(this);
        ZBJCallback<CommonLoginWebResponse> callback = new ZBJCallback<CommonLoginWebResponse>() {

            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                progress.dismisLoading();
                if (zbjResponseData.getResultCode() == 0) {
                    CommonLoginWebResponse tmpCommonLoginWebResponse = (CommonLoginWebResponse) zbjResponseData.getResponseInnerParams();
                    final String finalUrl = tmpCommonLoginWebResponse.getUrl();
                    try {
                        // An exception thrown by loadUrl is only logged, with its message.
                        mWebView.loadUrl(finalUrl);
                    } catch (Exception e) {
                        Log.i("----wapurl-----", e.getMessage());
                    }
                }
            }
        };
        userLogic.getCommonLoginWebUrl(request, callback);
    }

    private void initView() {
        // Builds the title bar actions, the in-page progress bar, the web settings and the JS
        // bridges; onCreate calls it before any URL is loaded.
        mWebView = (ProgressWebView) findViewById(R.id.shop_login_web);
        mTopTitleView = (TopTitleView) findViewById(R.id.top);
        mTopTitleView.setLeftImage(R.drawable.img_back);
        // The close button always finishes; the back image goes through goBackView, which honours
        // web history.
        mTopTitleView.setTopTitleCloseListener(new TopTitleView.ITopTitleCloseListener() {
            @Override
            public void onCloseClick(View v) {
                finish();
            }
        });
        mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View v) {
                goBackView();
            }

            @Override
            public void onRightClick(View v) {
                // Copies mUrl, which follows the last URL routed through shouldOverrideUrlLoading,
                // and not necessarily the URL shown after in-page navigation.
                ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clip.setText(mUrl);
                ToastUtils.show(ShopLoginWebActivity.this, "复制成功", 2);
            }
        });
        // A horizontal bar 6 px high, placed at (0,0) as an absolute-layout child of the web view
        // itself; MyChromeClient drives its value and visibility.
        progressbar = new ProgressBar(this, null,
                android.R.attr.progressBarStyleHorizontal);
        progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(
                AbsoluteLayout.LayoutParams.MATCH_PARENT,
                6, 0, 0));
        mWebView.addView(progressbar);

        // Moves the bar to the current scroll offset so it stays at the visible top edge; scrolled
        // to t=300, the bar's y becomes 300.
        mWebView.setOnCustomScroolChangeListener(new ProgressWebView.ScrollInterface() {
            @Override
            public void onSChanged(int l, int t, int oldl, int oldt) {
                AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressbar
                        .getLayoutParams();
                lp.x = l;
                lp.y = t;
                progressbar.setLayoutParams(lp);
            }
        });
        // Images load automatically only on API 19 and up; onPageStarted and onPageFinished also
        // block and unblock network images around each load.
        if (Build.VERSION.SDK_INT >= 19) {
            mWebView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            mWebView.getSettings().setLoadsImagesAutomatically(false);
        }

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置user-Agent
        final String ua = mWebView.getSettings().getUserAgentString() + "/zbj_android_"
                + PackageUtils.getVersionName(this) + "_seller_m.telnoren.com";
        mWebView.getSettings().setUserAgentString(ua);

        mWebView.requestFocus();

        // 是否支持缩放
        mWebView.getSettings().setSupportZoom(false);
        // 使用宽视口
        mWebView.getSettings().setUseWideViewPort(true);
        // 是否支持缩放控件
        mWebView.getSettings().setBuiltInZoomControls(false);
        // 启用DOM存储
        mWebView.getSettings().setDomStorageEnabled(true);
        // 设置缓存方式
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 是否保存密码
        mWebView.getSettings().setSavePassword(false);
        // 滚动条风格，滚动条覆盖在网页上
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // Sets the clients that handle navigation, titles, progress, prompts and file choosers.
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.setWebViewClient(new HelloWebViewClient());
        mWebView.setWebChromeClient(new MyChromeClient());

        // Three interface names are removed before the app's own "Android" interface is added.
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");

        mWebView.setDownloadListener(new MyWebViewDownLoadListener());

        if (Build.VERSION.SDK_INT >= 19) {
            // Remote debugging of web contents is disabled on API 19 and up.
            WebView.setWebContentsDebuggingEnabled(false);
        }
        // Exposes JsInteration to page scripts as the global "Android".
        mWebView.addJavascriptInterface(new JsInteration(), "Android");
    }

    /**
     * Opens the picture picker for whichever chooser callback is pending. A null or empty result
     * sends null, so the page's file input is released. Otherwise only the first item's file is
     * passed back as a file Uri. Each callback is nulled once answered.
     */
    private void selectorPicture() {
        // 图片选择
        PictureSelectorUtils.openFaceImg(this, new PictureConfig.OnSelectResultCallback() {
            @Override
            public void onSelectSuccess(List<LocalMedia> resultList) {
                // 图片选择结果回调
                if (resultList == null || resultList.isEmpty()) {
                    if (mUploadMessageForAndroid5 != null) {
                        mUploadMessageForAndroid5.onReceiveValue(null);
                        mUploadMessageForAndroid5 = null;
                    }
                    if (mUploadFile != null) {
                        mUploadFile.onReceiveValue(null);
                        mUploadFile = null;
                    }
                } else {
                    LocalMedia media = resultList.get(0);
                    File file = new File(media.get3path());
                    if (mUploadMessageForAndroid5 != null) {
                        mUploadMessageForAndroid5.onReceiveValue(new Uri[]{Uri.fromFile(file)});
                        mUploadMessageForAndroid5 = null;
                    }
                    if (mUploadFile != null) {
                        Uri result = Uri.fromFile(file);
                        mUploadFile.onReceiveValue(result);
                        mUploadFile = null;
                    }
                }
            }
        });
    }

    private String getSourceUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            url = "";
        } else {
            if (!url.contains("sourceFrom=dingpa")) {
                if (url.contains("?")) {
                    url += "&sourceFrom=dingpa";
                } else {
                    url += "?sourceFrom=dingpa";
                }
            }
        }
        return url;
    }

    /**
     * Routes in-page navigation and toggles image blocking and the close button around each page
     * load.
     */
    private class HelloWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // http(s) links that Util.isOwnSite rejects open in an external viewer. All other
            // URLs, including non-http schemes, are tagged, stored in mUrl and loaded here.
            // Returning true in both cases stops the view from loading the original URL itself.
            if (url.startsWith("http") && !Util.isOwnSite(url)) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
            mUrl = getSourceUrl(url);
            view.loadUrl(mUrl);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Defers to the default WebViewClient handling of certificate errors.
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            // Network images stay blocked while the page loads; onPageFinished lifts the block.
            webView.getSettings().setBlockNetworkImage(true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Lifts the image block. The page title is applied only if the page has not set one
            // through topBarTitle. The close button is shown only while history allows going back.
            view.getSettings().setBlockNetworkImage(false);
            super.onPageFinished(view, url);
            String title = view.getTitle();
            if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(mWebTitleStr)) {
                mTopTitleView.setMiddleText(title);
            }

            if (mWebView != null && mWebView.canGoBack()) {
                mTopTitleView.setCloseVisibleState(true);
            } else {
                mTopTitleView.setCloseVisibleState(false);
            }
        }
    }

    /**
     * Expects {"name": ..., "param": {...}}. "param" is read with getJSONObject even for names
     * that never use it, so a message without it throws JSONException, which is only logged, and
     * nothing runs. Names that match no branch are ignored.
     */
    private void handleWeb(String message) {
        try {
            JSONObject input = new JSONObject(message);
            String name = input.optString("name");
            JSONObject param = input.getJSONObject("param");
            if (name.equals("realNameAuth")) {
                realName();
            } else if (name.equals("shareOut")) {
                doShare(input.getJSONObject("param"));
            } else if (name.equals("goAppShopList")) {
                Intent intent = new Intent(this, ShopListActivity.class);
                startActivity(intent);
            } else if (name.equals("updateAvatar")) {
                updateAvatarCache();
            } else if (name.equals("jumpUrl")) {
                goWeb(input.getJSONObject("param").optString("url"));
            } else if (name.equals("conductTest")) {
                // goWeb prefixes the web base URL and repeats the login exchange, so relative page
                // names load in this view.
                goWeb("exam.html");
            } else if (name.equals("vipCenter")) {
                // Starts the async bridge request, marks the cached user as activated and finishes
                // at once; the bridge screen is opened later from toBridgeWeb's callback.
                toBridgeWeb("vip-center.html");
                UserCache.getInstance().getUser().setActivatedZbj(true);
                finish();
            } else if (name.equals("depositIntroduce")) {
                goWeb("deposit-introduce.html");
            } else if (name.equals("chooseDate")) {
                chooseDate();
            } else if (name.equals("openNewPage")) {
                // Opens the given URL in SubWorkWebActivity under the "url" extra, without a login
                // exchange.
                String url = param.optString("url");
                Intent intent = new Intent(this, SubWorkWebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } catch (JSONException e) {
            Log.i("----json-----", e.getMessage());
        }
    }

    private void chooseDate() {
        getTimeDialog().showDateChooseDialog();
    }

    /**
     * The dialog is created on first use and reused afterwards, so its title, maximum and hidden
     * time picker are set only once.
     */
    private DateChooseWheelViewDialog getTimeDialog() {
        if (mTimeDialog == null) {
            mTimeDialog = new DateChooseWheelViewDialog(this, new DateChooseWheelViewDialog.DateChooseInterface() {
                @Override
                public void getDateTime(String time, boolean longTime) {
                    // The picked value goes to loadJS, which formats it and hands it to the page.
                    loadJS(time);
                }
            });
            mTimeDialog.setDateDialogTitle("入学时间");
            // Local midnight of today, in seconds. At 15:30 the calendar is reset to 00:00:00.000
            // of the same day, and its millisecond value divided by 1000 becomes the upper limit.
            BigInteger nowTime = BigInteger.valueOf(System.currentTimeMillis());
            // 最大可选日期为今天零点（以秒计）
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(nowTime.longValue());
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            BigInteger max = BigInteger.valueOf(calendar.getTimeInMillis());
            max = max.divide(BigInteger.valueOf(1000));

            mTimeDialog.setMaxs(max);
            // Only the date wheels are shown.
            mTimeDialog.setTimePickerGone(true);
        }
        return mTimeDialog;
    }

    /**
     * Needs at least three dash-separated parts. Month and day are padded to two digits, so
     * "Y-3-7" becomes "Y-03-07". The result is shown as a toast and passed to the page through
     * Bridge.callByNative running getTime.
     */
    private void loadJS(String time) {
        String str[] = time.split("-");
        String tmp = str[0] + "-" + (str[1].length() == 2 ? str[1] : "0" + str[1]) + "-" + (str[2].length() == 2 ? str[2] : "0" + str[2]);
        ToastUtils.show(this, tmp, 3);
        mWebView.loadUrl("javascript:Bridge.callByNative({script: 'getTime(\"" + tmp + "\")'})");
    }

    private void goWeb(String url) {
        // Relative page names are joined to Config.JAVA_WEB_BASE_RUL before the login exchange,
        // e.g. "exam.html" becomes the base URL followed by exam.html.
        commonWebLogin(Config.JAVA_WEB_BASE_RUL + url);
    }

    /**
     * 调用移动端bridge的免登陆：：桥接页
     *
     * @param targetUrl 目标地址
     */
    private void toBridgeWeb(final String targetUrl) {
        // Same login exchange as commonWebLogin. On result code 0, the returned URL opens in
        // ZbjShopBridgeWebActivity with is_have_url=true instead of loading here. On any other
        // code only the dialog is dismissed.
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        progress.showLoading();

        CommonLoginWebRequest request = new CommonLoginWebRequest();
        request.setTargetUrl(targetUrl);
        UserLogic userLogic = new UserLogic(this);
        ZBJCallback<CommonLoginWebResponse> callback = new ZBJCallback<CommonLoginWebResponse>() {

            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                progress.dismisLoading();
                if (zbjResponseData.getResultCode() == 0) {
                    CommonLoginWebResponse tmpCommonLoginWebResponse = (CommonLoginWebResponse) zbjResponseData.getResponseInnerParams();
                    final String finalUrl = tmpCommonLoginWebResponse.getUrl();

                    Intent intent = new Intent(ShopLoginWebActivity.this, ZbjShopBridgeWebActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putBoolean("is_have_url", true);
                    bundle.putString("url", finalUrl);
                    intent.putExtras(bundle);

                    startActivity(intent);
                }
            }
        };
        userLogic.getCommonLoginWebUrl(request, callback);
    }


    /**
     * Requests the open-shop state. On result code 0, it sends two global broadcasts: one from the
     * activity and one from the application context. The response body is not read.
     */
    private void updateUserInfo() {
        OpenShopStateRequest openShopStateRequest = new OpenShopStateRequest();
        ShopLogic imLogic = new ShopLogic(this);
        imLogic.getOpenShopState(new ZBJCallback<OpenShopStateResponse>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                if (responseData.getResultCode() == 0) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.updatefacereceiver");
                    sendBroadcast(intent);
                    Intent intent1 = new Intent("com.alvatia.app.main_frame$WorkStatusBroadcastReceiver");
                    getApplicationContext().sendBroadcast(intent1);
                }
            }
        }, openShopStateRequest);
    }


    /**
     * Asks the server to refresh the avatar cache; on result code 0 it sends the same global
     * broadcast as updateUserInfo.
     */
    private void updateAvatarCache() {
        UserInfoLogic userLogic = new UserInfoLogic(this);
        userLogic.updateAvatarCache(new ZBJCallback<ZbjBaseResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData.getResultCode() == 0) {
                    Intent intent = new Intent().setAction("android.intent.action.updatefacereceiver");
                    sendBroadcast(intent);
                }
            }
        });
    }

    /**
     * Turns alerts and prompts into native handling, drives the progress bar and title, and routes
     * file choosers to the picture picker.
     */
    private class MyChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Shows the alert text as a toast and cancels the result, so no dialog appears and the
            // page script continues.
            ToastUtils.show(ShopLoginWebActivity.this, message, 3);
            result.cancel();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                  JsPromptResult result) {
            // The prompt serves as a message channel: the text goes to handleWeb, and confirming
            // with "" makes the page's prompt() return an empty string without showing a dialog.
            handleWeb(message);
            result.confirm("");
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden. Any lower value shows it again if it was hidden and sets
            // the value, so a new load brings it back.
            if (newProgress == 100) {
                progressbar.setVisibility(View.GONE);
            } else {
                if (progressbar.getVisibility() == View.GONE)
                    progressbar.setVisibility(View.VISIBLE);
                progressbar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Uses the same guard as onPageFinished, so a title set by the page through
            // topBarTitle wins.
            if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(mWebTitleStr)) {
                mTopTitleView.setMiddleText(title);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true tells the view this code will answer filePathCallback, which
            // selectorPicture does with a Uri array or null.
            mUploadMessageForAndroid5 = filePathCallback;
            selectorPicture();
            return true;
        }

        /**
         * Each openFileChooser overload ends in the one-argument form, which stores the single-Uri
         * callback and opens the picker.
         */
        @Override
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            openFileChooser(uploadFile);
        }

        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
            openFileChooser(uploadFile);
        }

        public void openFileChooser(ValueCallback<Uri> uploadFile) {
            mUploadFile = uploadFile;
            selectorPicture();
        }
    }

    /**
     * Walks back through web history unless there is none or mForceExitWebBln is set; in those
     * cases it finishes.
     */
    private void goBackView() {
        if (mWebView.canGoBack() && !mForceExitWebBln) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    /**
     * 调用新的Java方法并传入参数
     */
    public class JsInteration {
        /**
         * Called from page script; the work is posted to the UI thread because handleWebNew
         * touches views and activity state.
         */
        @JavascriptInterface
        public void zbjCallNative(final String message) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleWebNew(message);
                }
            });
        }

        /**
         * Only logs the value it receives.
         */
        @JavascriptInterface
        public void onSumResult(int result) {
            Log.i("jslog", "onSumResult result=" + result);
        }

        @JavascriptInterface
        public void closeKeyboard() {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Hides the soft keyboard using the decor view's window token; nothing happens if
                // the service is unavailable.
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
        }
    }

    /**
     * Expects {"functionName": ..., "params": {...}}. Empty messages are ignored. Each branch
     * reads "params" only when it needs it, so missing params throw JSONException, which is
     * printed, only in those branches. Unknown names do nothing.
     */
    private void handleWebNew(String message) {
        if (!TextUtils.isEmpty(message)) {
            try {
                JSONObject jsonObject = new JSONObject(message);
                String functionName = jsonObject.optString("functionName");
                if (functionName.equals("getCustomeTagState")) {
                    getCustomeTagState(jsonObject.getJSONObject("params"));
                } else if (functionName.equals("pubServiceFromLabel")) {
                    JSONObject params = jsonObject.getJSONObject("params");
                    getLabelData(params);
                } else if (functionName.equals("topBarTitle")) {
                    JSONObject params = jsonObject.getJSONObject("params");
                    // An empty or missing title is ignored, keeping the previous one. Otherwise it
                    // is stored and applied through the Handler, which also stops later page
                    // titles from replacing it.
                    if (!TextUtils.isEmpty(params.optString("title"))) {
                        mWebTitleStr = params.optString("title");
                        handler.sendEmptyMessage(1);
                    }
                } else if (functionName.equals("payArrearsForDeposit")) {
                    // An empty or missing amount becomes "0". parseDouble throws
                    // NumberFormatException on non-numeric text, and the JSONException catch here
                    // does not cover it.
                    String amount = jsonObject.getJSONObject("params").optString("amount");
                    if (TextUtils.isEmpty(amount)) {
                        amount = "0";
                    }
                    createBondOrder(Double.parseDouble(amount));
                } else if (functionName.equals("testPassed")) {
                    goOpenShopSuccessWeb();
                } else if (functionName.equals("closeWeb")) {
                    finish();
                } else if (functionName.equals("closeCurrentWeb")) {
                    goBackView();
                } else if (functionName.equals("closeWebAndLoad")) {
                    // Goes back one entry and then reloads right away. With no history or with
                    // forced exit, the activity finishes instead.
                    if (mWebView != null && mWebView.canGoBack() && !mForceExitWebBln) {
                        mWebView.goBack();
                        mWebView.reload();
                    } else {
                        finish();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The result is handled by the shared callback field, which starts payment and may finish this
     * screen.
     */
    private void createBondOrder(double money) {
        ShopLogic imLogic = new ShopLogic(this);
        CreateBondOrderRequest createBondOrderRequest = new CreateBondOrderRequest();
        createBondOrderRequest.setAmount(money);
        imLogic.createBondOrder(createBondOrderRequest, callback);
    }

    /**
     * Each shareContent field is URL-decoded as UTF-8. optInt yields 0 for a missing shareType or
     * showType. The share text passed to ZBJShare is content followed directly by url, with no
     * separator.
     */
    private void doShare(JSONObject param) {
        JSONObject shareContent = null;
        try {
            shareContent = param.getJSONObject("shareContent");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String title = "";
        String content = "";
        String url = "";
        String imgUrl = "";
        int shareType = -1;
        int showType = 0;
        try {
            title = URLDecoder.decode(shareContent.optString("title"), "utf-8");
            content = URLDecoder.decode(shareContent.optString("content"), "utf-8");
            url = URLDecoder.decode(shareContent.optString("url"), "utf-8");
            imgUrl = URLDecoder.decode(shareContent.optString("img"), "utf-8");
            shareType = shareContent.optInt("shareType");
            showType = shareContent.optInt("showType");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ZBJShareEntity zbjShareEntity = ZBJShare.getShareEntity(content + url, title, url, imgUrl, 0, shareType, showType);
        ZBJShare zbjShare = new ZBJShare(this, zbjShareEntity, null);
        zbjShare.showDialog();
    }

    /**
     * With prePage "0" it opens PubServiceActivity and stays open. Otherwise it returns the label
     * to the caller with result code 102 and finishes. An empty labelId or labelType falls back to
     * "1", so labelId "" yields 1. Non-numeric text makes parseInt throw.
     */
    private void getLabelData(JSONObject param) {
        if (param.optString("prePage").equals("0")) {
            Intent intent = new Intent(this, PubServiceActivity.class);
            Bundle bundle = new Bundle();
            if (param.optString("refreshShopList").equals("1")) {
                bundle.putBoolean("need_refresh_shop_list", true);
            } else {
                bundle.putBoolean("need_refresh_shop_list", false);
            }
            bundle.putInt("service_custome_tag_id", Integer.parseInt(TextUtils.isEmpty(param.optString("labelId")) ? "1" : param.optString("labelId")));
            bundle.putString("service_custome_tag", param.optString("labelNames"));
            bundle.putInt("service_type", Integer.parseInt(TextUtils.isEmpty(param.optString("labelType")) ? "1" : param.optString("labelType")));
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("service_custome_tag_id", Integer.parseInt(TextUtils.isEmpty(param.optString("labelId")) ? "1" : param.optString("labelId")));
            bundle.putString("service_custome_tag", param.optString("labelNames"));
            bundle.putInt("service_type", Integer.parseInt(TextUtils.isEmpty(param.optString("labelType")) ? "1" : param.optString("labelType")));
            intent.putExtras(bundle);
            setResult(102, intent);
            finish();
        }
    }

    /**
     * Returns customeTagState to the caller with result code 100 and closes.
     */
    private void getCustomeTagState(JSONObject param) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("custome_tag_state", param.optString("customeTagState"));
        intent.putExtras(bundle);
        setResult(100, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;

        // The hardware back key is consumed and always finishes through onBack, skipping the
        // web-history handling in goBackView.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }


    private void onBack() {
        finish();
        // Plays the bottom_out exit animation after finishing.
        overridePendingTransition(R.anim.bottom_out, 0);
    }

    /**
     * 跳转到实名认证
     */
    private void realName() {
        // Only success has an effect: it sets realstatus 2 on the cached user if one exists, shows
        // a toast and continues in finishRealName. Cancel, failure and an invalid session are
        // ignored.
        ZBJRealNameUtils.getInstance().doZBJRealName(this, new IZBJFaceCallback() {
            @Override
            public void onSuccess() {
                UserInfo userInfo = UserCache.getInstance().getUser();
                if (userInfo != null)
                    userInfo.setRealstatus(2);
                ToastUtils.show(ShopLoginWebActivity.this, "认证成功", 2);

                finishRealName();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onSessionIDInvalid() {

            }
        });
    }


    /**
     * Downloads are not handled in-app: the URL is handed to an external ACTION_VIEW handler and
     * this screen finishes.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                    String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent openIntent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(openIntent);
            finish();
        }
    }

    /**
     * Opens the new-task page, forces later back actions to finish this screen, then refreshes the
     * shop state so other screens get the update broadcasts.
     */
    private void finishRealName() {
        ARouter.getInstance().build("/plaza/new_task_web").navigation();
        mForceExitWebBln = true;
        updateUserInfo();
    }

    /**
     * Logs a share event with the chosen platform's name through TCAgent; the share parameters are
     * left unchanged.
     */
    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        Map<String, String> map = new HashMap<>();
        map.put("platform", platform.getName());
        TCAgent.onEvent(this, "文章分享", "文章分享", map);
    }

    /**
     * Opens the new-task page and sets forced exit; this activity stays open underneath until it
     * is closed.
     */
    private void goOpenShopSuccessWeb() {
        ARouter.getInstance().build("/plaza/new_task_web").navigation();
        mForceExitWebBln = true;
    }
}
