/*
 * Hosts web pages in an X5 web view, loading each with a fixed source query parameter, and links
 * page JavaScript to native screens, sharing, payment and file picking. Pages reach loadUrl
 * through setData or setDataAndCleanHistory, then refresh and getSourceUrl. Link clicks go through
 * LoadWebViewClient to interceptUrl. Script calls to JsInteration reach nativeReact, which
 * dispatches on functionName on the UI thread and forwards the raw text to the listener. A pending
 * file-chooser callback is held in a static field until selectorPicture answers it. The
 * isCleanHistory and blockLoadingNetworkImage flags are set at load time and cleared once by the
 * client callbacks.
 */
package com.telnoren.platform.widget;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.alibaba.android.arouter.launcher.ARouter;
import com.luck.picture.lib.model.PictureConfig;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewClientExtension;
import com.tencent.smtt.export.external.extension.proxy.ProxyWebViewClientExtension;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewCallbackClient;
import com.tencent.smtt.sdk.WebViewClient;
import com.tendcloud.tenddata.TCAgent;
import com.yalantis.ucrop.entity.LocalMedia;
import com.telnoren.finance.counter.IPayCallback;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.utils.QDUtils;
import com.telnoren.platform.utils.Util;
import com.telnoren.platform.widget.cache.UserCache;
import com.renratia.client.base.utils.CommonUtils;
import com.renratia.client.base.widget.PictureSelectorUtils;
import com.alvatia.bundle_pay.logic.PayLogic;
import com.alvatia.bundle_share.model.ZBJShareEntity;
import com.alvatia.bundle_share.utils.ZBJShare;
import com.alvatia.log.Log;
import com.alvatia.utils.PackageUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sets up its settings, clients and bridge in initView. It also acts as a share-content callback,
 * but onShare only records an analytics event.
 */
@SuppressLint("NewApi")
public class ZbjWebView extends ProgressWebView implements ShareContentCustomizeCallback{

    /**
     * Cast to ZbjBaseActivity in goBackView and closeKeyboard, so the view must be created with
     * such an activity as its context.
     */
    protected Context mContext;
    /**
     * Receives page titles and every raw bridge message. Each of setData, setDataAndCleanHistory
     * and loadUrlAndForm replaces it; while it is null, titles and messages are dropped.
     */
    private ZbjWebViewListener mWebViewListener;
    private ZbjWebLoadStateListener mLoadStateListener;
    private ZbjWebShowShareListener mWebShowShareListener;
    /**
     * True from initView until progress first reaches 100, when network images are unblocked once;
     * it never becomes true again for this view.
     */
    private boolean blockLoadingNetworkImage;

    /**
     * Set by each setData-style call. refresh takes its own parameter of the same name, which
     * hides this field inside it.
     */
    private String mUrl = "";

    /**
     * One-shot flag: doUpdateVisitedHistory clears history on the next entry and then resets it.
     */
    private boolean isCleanHistory = false;
    /**
     * Set by jumpBindPhone and cleared by reload, so a host can poll allowRefresh() after
     * returning to decide whether to reload.
     */
    private boolean allowRefresh = false;
    private ProgressBar mProgressBar;
    /**
     * Told about successful payments from goToPaymentDesktop; while it is null, success is not
     * reported.
     */
    private PayResultListener payResultListener = null;

    /**
     * Callback for the host screen: onMessage gets the bridge text from prompts and from
     * nativeReact, and onTitle gets non-empty page titles.
     */
    public interface ZbjWebViewListener {
        void onMessage(String message);

        void onTitle(String title);
    }

    /**
     * LoadWebViewClient forwards only onPageFinished to this listener.
     */
    public interface ZbjWebLoadStateListener {
        void onPageStarted(WebView webView, String url);

        void onPageFinished(WebView webView, String url);
    }


    /**
     * The only constructor that runs initView; the other two chain here with null attrs and
     * defStyle 0.
     */
    public ZbjWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    public ZbjWebView(Context context) {
        this(context, null);
    }

    public ZbjWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Clearing allowRefresh after reloading means a request raised by jumpBindPhone is answered by
     * one reload.
     */
    @Override
    public void reload() {
        super.reload();
        allowRefresh = false;
    }

    /**
     * 是否允许刷新
     *
     */
    public boolean allowRefresh() {
        return allowRefresh;
    }


    /**
     * Stores the url and listener, then loads through refresh, which adds the login wrapping from
     * Util and the source parameter.
     */
    public void setData(String url, ZbjWebViewListener webViewListener) {
        Log.d("----web----", url);
        mUrl = url;
        mWebViewListener = webViewListener;
        refresh(mUrl);
    }

    /**
     * Sets the clean-history flag so the first history update of this load wipes the back stack,
     * leaving the new page as the only entry; refreshAndCleanHistory sets it again.
     */
    public void setDataAndCleanHistory(String url, ZbjWebViewListener webViewListener) {
        Log.d("----web----", url);
        mUrl = url;
        mWebViewListener = webViewListener;
        isCleanHistory = true;
        refreshAndCleanHistory(mUrl);
    }

    /**
     * 打开表单提交页面，以 POST 方式提交 utf-8 编码的表单数据
     *
     * @param url
     * @param data
     */
    public void loadUrlAndForm(final String url, final String data, ZbjWebViewListener zbjWebViewListener) {
        // Unlike refresh, the url skips the login wrapping and the source parameter. The body is
        // sent as UTF-8 bytes, and a null data or a failing post is only logged.
        Log.d("----web----", url);
        mUrl = url;
        mWebViewListener = zbjWebViewListener;
        // Posted so postUrl runs on the UI thread after the current message.
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    postUrl(url, data.getBytes("utf-8"));
                } catch (Exception e) {
                    Log.i("----wapurl-----", e.getMessage());
                }
            }
        });
    }

    /**
     * Runs once from the three-argument constructor. Settings come first, then the clients, bridge
     * objects and X5 hooks.
     */
    private void initView() {
        // Images load automatically on API 19 and above; below that the flag is false.
        if(Build.VERSION.SDK_INT >= 19) {
            this.getSettings().setLoadsImagesAutomatically(true);
        }else{
            this.getSettings().setLoadsImagesAutomatically(false);
        }

        getSettings().setSavePassword(false);
        getSettings().setDomStorageEnabled(true);
        getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        getSettings().setDatabaseEnabled(true);
        String cacheDirPath = getContext().getDir("database", Context.MODE_PRIVATE).getPath();
        getSettings().setAppCachePath(cacheDirPath);
        getSettings().setAppCacheEnabled(true);
        // Network images stay blocked until onProgressChanged sees 100, so text and layout render
        // first.
        this.getSettings().setBlockNetworkImage(true);
        blockLoadingNetworkImage = true;
        getSettings().setAllowFileAccess(true); // 允许访问文件
        getSettings().setAppCacheEnabled(true);
        getSettings().setJavaScriptEnabled(true);
        // Appends the app version name between a fixed prefix and suffix to the default user
        // agent, so pages can read which app build is hosting them.
        String ua = getSettings().getUserAgentString() + "/zbj_android_" +
                PackageUtils.getVersionName(getContext()) + "_seller_m.telnoren.com";
        getSettings().setUserAgentString(ua);

        this.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        requestFocus();
        getSettings().setSupportZoom(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setBuiltInZoomControls(true);
        this.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // Swapping any of these clients would drop the url interception, the image unblocking, the
        // file chooser or the download hand-off.
        this.setWebViewClient(new LoadWebViewClient());
        this.setWebChromeClient(new InterceptJSChromeClient());
        this.setDownloadListener(new WebViewDownLoadListener());

        // Removes three names the platform web view may register, before this class adds its own
        // bridge.
        this.removeJavascriptInterface("searchBoxJavaBridge_");
        this.removeJavascriptInterface("accessibility");
        this.removeJavascriptInterface("accessibilityTraversal");

        if(Build.VERSION.SDK_INT >= 19){
            setWebContentsDebuggingEnabled(false);
        }

        if (Build.VERSION.SDK_INT >= 21) {
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Two instances under "android" and "Android", so a page can call either window.android or
        // window.Android and reach the same methods.
        addJavascriptInterface(new JsInteration(), "android");
        addJavascriptInterface(new JsInteration(),"Android");

        // The extension exists only when the X5 core is active; touch and scroll events then pass
        // through clientExtension to callbackClient.
        if(getX5WebViewExtension() != null){
            this.setWebViewCallbackClient(callbackClient);
            this.getX5WebViewExtension().setWebViewClientExtension(clientExtension);
        }
        mProgressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
    }

    /**
     * Each override calls the matching super_ method of this view, so the default behaviour stays
     * while the two hooks below adjust scrolling.
     */
    private WebViewCallbackClient callbackClient = new WebViewCallbackClient() {

        @Override
        public boolean onTouchEvent(MotionEvent ev, View view) {
            switch (ev.getAction()) {
                // On touch-down at or above the top, the view scrolls one pixel down before the
                // event goes to the default handler.
                case MotionEvent.ACTION_DOWN:
                    if (getScrollY() <= 0)
                        scrollTo(0, 1);
                    break;

            }
            return ZbjWebView.this.super_onTouchEvent(ev);
        }

        @Override
        public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
                                    int scrollRangeX, int scrollRangeY, int maxOverScrollX,
                                    int maxOverScrollY, boolean isTouchEvent,
                                    View view) {
            // When an upward scroll would cross from a positive offset to zero or below, the view
            // snaps to 0. Example: at scrollY 1 after the nudge, deltaY -5 gives a proposed
            // scrollY of -4, so scrollTo(0, 0) runs.
            if (deltaY < 0 && getScrollY() > 0 && scrollY <= 0) {
                scrollTo(0, 0);
            }
            return ZbjWebView.this.super_overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
                    scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt, View view) {
            ZbjWebView.this.super_onScrollChanged(l, t, oldl, oldt);
        }

        @Override
        public void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
                                   boolean clampedY, View view) {
            ZbjWebView.this.super_onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        }

        @Override
        public void invalidate() {
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev, View view) {
            return ZbjWebView.this.super_onInterceptTouchEvent(ev);
        }

        @Override
        public void computeScroll(View view) {
            ZbjWebView.this.super_computeScroll();
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev, View view) {
            return ZbjWebView.this.super_dispatchTouchEvent(ev);
        }

    };

    /**
     * Each listed callback delegates to callbackClient, so both X5 routes share one
     * implementation.
     */
    private IX5WebViewClientExtension clientExtension = new ProxyWebViewClientExtension() {

        @Override
        public boolean onTouchEvent(MotionEvent event, View view) {
            return callbackClient.onTouchEvent(event, view);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev, View view) {
            return callbackClient.dispatchTouchEvent(ev, view);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev, View view) {
            return callbackClient.onInterceptTouchEvent(ev, view);
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt, View view) {
            callbackClient.onScrollChanged(l, t, oldl, oldt, view);
        }

        @Override
        public void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
                                   boolean clampedY, View view) {
            callbackClient.onOverScrolled(scrollX, scrollY, clampedX, clampedY, view);
        }

        @Override
        public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
                                    int scrollRangeX, int scrollRangeY, int maxOverScrollX,
                                    int maxOverScrollY, boolean isTouchEvent,
                                    View view) {
            return callbackClient.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
                    scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent, view);
        }

        @Override
        public void computeScroll(View view) {
            callbackClient.computeScroll(view);
        }

    };

    public void setOnShowShareListener(ZbjWebShowShareListener listener){
        mWebShowShareListener = listener;
    }

    /**
     * The cookie sync runs first so the load carries stored cookies; createInstance must come
     * before getInstance. Any exception is ignored, and then nothing loads.
     */
    public void refresh(String mUrl) {
        try {
            CookieSyncManager.createInstance(mContext);
            CookieManager.getInstance().setAcceptCookie(true);
            CookieSyncManager.getInstance().sync();
            // The login wrapping from Util runs first, then getSourceUrl adds the source parameter
            // to its result.
            String url = getSourceUrl(Util.generateCommonLoginUrl(mUrl));
            loadUrl(url);
        } catch (Exception e) {
        }
    }

    public void refreshAndCleanHistory(String url) {
        isCleanHistory = true;
        refresh(url);
    }

    private String getSourceUrl(String url) {
        if(TextUtils.isEmpty(url)) {
            url = "";
        }else  if(!url.contains("sourceFrom=dingpa")) {
            if(url.contains("?"))
                url += "&sourceFrom=dingpa";
            else
                url += "?sourceFrom=dingpa";
        }
        return url;
    }

    /**
     * 清除所有的cookie
     *
     * @param context
     */
    public static void clearCookie(Context context) {
        // Static, so it clears the shared cookie store used by every instance. Exceptions are
        // ignored.
        try {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // 从本地移除所有 cookie
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
        }

    }

    /**
     * With forceExit, or with no history left, the hosting activity finishes; otherwise the view
     * steps back one page.
     */
    public void goBackView(boolean forceExit) {
        if (canGoBack() && !forceExit) {
            goBack();
        } else {
            ((ZbjBaseActivity) mContext).finish();
        }
    }

    /**
     * 控制页面跳转
     *
     * @param view
     * @param url
     */
    public void interceptUrl(WebView view, String url) {
        // These schemes are checked before the http test below, which would otherwise drop them.
        // They are handed to the system, and a failure to start an activity is ignored.
        if (url.startsWith("tel:") || (url.startsWith("mqqwpa:"))) {
            try {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                mContext.startActivity(i);
            } catch (Exception e) {

            }
            return;
        }
        // Any other scheme is dropped without loading. The "http" prefix also matches "https".
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return;
        }
        // 站外链接交给系统打开，不在带原生接口的页面里加载
        if (!Util.isOwnSite(url)) {
            // Only ActivityNotFoundException is caught; when no app handles the link, it is
            // ignored.
            try {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
            }
            return;
        }

        // Own-site web links load here. Because shouldOverrideUrlLoading returns true for every
        // url, this is the only way a clicked link loads in the view.
        view.loadUrl(url);
    }

    /**
     * Answers whichever static callback is pending and then nulls it, so each chooser request gets
     * one reply. Only the first picked item is used, and an empty or null result sends null, which
     * closes the request.
     */
    private void selectorPicture(){
        PictureSelectorUtils.openCompressCropImg(mContext, true, false,
                new PictureConfig.OnSelectResultCallback() {
                    @Override
                    public void onSelectSuccess(List<LocalMedia> resultList) {
                        // 图片选择结果回调
                        if(resultList == null || resultList.isEmpty()) {
                            if (mUploadMessageForAndroid5 != null) {
                                mUploadMessageForAndroid5.onReceiveValue(null);
                                mUploadMessageForAndroid5 = null;
                            }
                            if(mUploadFile != null){
                                mUploadFile.onReceiveValue(null);
                                mUploadFile = null;
                            }
                        }else{
                            LocalMedia media = resultList.get(0);
                            // The file is built from the path that get3path returns, and its file
                            // Uri is passed to the page.
                            File file = new File(media.get3path());
                            if (mUploadMessageForAndroid5 != null) {
                                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{Uri.fromFile(file)});
                                mUploadMessageForAndroid5 = null;
                            }
                            if(mUploadFile != null){
                                Uri result = Uri.fromFile(file);
                                mUploadFile.onReceiveValue(result);
                                mUploadFile = null;
                            }
                        }

                    }

                });
    }

    /**
     * Static, so it is shared by all instances: a second view opening a chooser replaces the first
     * view's pending callback.
     */
    public static ValueCallback<Uri[]> mUploadMessageForAndroid5 ;
    private class InterceptJSChromeClient extends WebChromeClient {
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog,
                                      boolean isUserGesture, Message resultMsg) {
            // Window creation goes to an overridable hook; the base hook returns false.
            return onCreateWindowEvent(view, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            // The alert is shown as a toast, and cancelling the result lets the script continue
            // without a dialog.
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT)
                    .show();
            result.cancel();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {
            // The prompt text is treated as a message for the listener, and confirming with ""
            // makes prompt() return an empty string in the page.
            handleWebMessage(message);
            result.confirm("");
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The unblock runs once: the flag stops repeats on later loads that also reach 100.
            if (newProgress >= 100 && getSettings() != null
                    && blockLoadingNetworkImage) {
                getSettings().setBlockNetworkImage(false);
                blockLoadingNetworkImage = false;
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Only non-empty titles reach the listener.
            if (!TextUtils.isEmpty(title) && mWebViewListener != null) {
                mWebViewListener.onTitle(title);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Stores the callback and opens the picker; returning true says the callback will be
            // answered. fileChooserParams is not read.
            mUploadMessageForAndroid5 = filePathCallback;
            selectorPicture();
            return true;
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String arg1, String arg2) {
            // Each overload funnels into the one-argument form, which stores mUploadFile and opens
            // the same picker.
            openFileChooser(valueCallback);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String arg1) {
            openFileChooser(valueCallback);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            mUploadFile = valueCallback;
            selectorPicture();
        }
    }

    /**
     * Static like the newer callback field and shared by all instances in the same way.
     */
    public static ValueCallback<Uri> mUploadFile;

    /**
     * webclient
     *
     */
    private class LoadWebViewClient extends WebViewClient {

        /**
         * Returns true for every url, so the view never navigates by itself, and interceptUrl
         * decides what happens.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            interceptUrl(view, url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            // History is cleared after the new entry is recorded, so the page being loaded stays
            // as the only entry.
            super.doUpdateVisitedHistory(view, url, isReload);
            if (isCleanHistory) {
                isCleanHistory = false;
                view.clearHistory();
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            if (mLoadStateListener != null) {
                mLoadStateListener.onPageFinished(webView, url);
            }
            // The title is also reported here, so the listener may get the same title from both
            // this method and onReceivedTitle.
            String title = webView.getTitle();
            if (!TextUtils.isEmpty(title) && mWebViewListener != null) {
                mWebViewListener.onTitle(title);
            }
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
        }
    }

    /**
     * Registered twice in initView. Web view bridge methods are called off the UI thread, which is
     * why nativeReact posts its work.
     */
    public class JsInteration {
        @JavascriptInterface
        public void zbjCallNative(String para) {
            nativeReact(para);
        }

        @JavascriptInterface
        public void invoke(String para) {
            nativeReact(para);
        }

        @JavascriptInterface
        public void onSumResult(int result) {
            // Only logs the value.
            Log.i("jslog", "onSumResult result=" + result);
        }

        /**
         * 关闭键盘
         */
        @JavascriptInterface
        public void closeKeyboard(){
            // Hides the keyboard using the decor view's window token, which requires mContext to
            // be a ZbjBaseActivity.
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(((ZbjBaseActivity)mContext).getWindow().getDecorView().getWindowToken(), 0);
            }
        }
    }

    /**
     * Hook for subclasses; returning false means no new window is created.
     */
    protected boolean onCreateWindowEvent(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

        return false;
    }

    /**
     * Expects text such as {"functionName":"closeWeb","params":{...}}. The dispatch is posted to
     * the UI thread, while handleWebMessage runs at once on the calling thread, so the listener
     * sees the raw text before the native action. Empty text skips the dispatch but is still
     * forwarded.
     */
    private void nativeReact(final String json) {

        post(new Runnable() {
            @Override
            public void run() {
            if (!TextUtils.isEmpty(json)) {
                JSONObject allParam = null;
                try {
                    allParam = new JSONObject(json);
                    String functionName = allParam.optString("functionName", "");
                    JSONObject params = null;
                    try {
                        // When "params" is missing or not an object it stays null. Cases that then
                        // read it throw, and the outer catch only prints the stack trace;
                        // payArrearsForDeposit checks for null itself.
                        params = allParam.getJSONObject("params");
                    } catch (Exception e) {

                    }
                    // Names not listed fall to default and do nothing natively.
                    switch (functionName) {
                                case "sharePage":
                                    //分享
                                    doShare(params);
                                    break;
                                case "showShare":
                                    //替换右上角分享按钮
                                    if(mWebShowShareListener != null)
                                        mWebShowShareListener.onShowShare(params.toString());
                                    break;
                                case "hideShare":
                                    //隐藏右上角分享按钮
                                    if(mWebShowShareListener != null)
                                        mWebShowShareListener.onHideShare();
                                    break;
                        case "bindPhone":
                            jumpBindPhone();
                            break;
                        case "changeBackToClose":
                            // needClose true finishes the activity; false or missing steps back in
                            // history if possible.
                            if(params.optBoolean("needClose")){
                                //需要全部关闭
                                goBackView(true);
                            }else{
                                //按照原来的goback关闭
                                goBackView(false);
                            }
                            break;
                        case "closeWeb":
                            //关闭整个web
                            goBackView(true);
                            break;
                        case "closeCurrentWeb":
                            //关闭当前web
                            goBackView(false);
                            break;
                        case "closeWebAndLoad":
                            //关闭当前web
                            goBackView(false);
                            //刷新页面
                            reload();
                            break;
                        case "navigate":
                            //开放导航方法，方便h5使用。
                            String address = params.optString("address", "");
                            // Missing coordinates default to 0.
                            double latitude = params.optDouble("latitude", 0);
                            double longitude = params.optDouble("longitude", 0);
                            CommonUtils.showSelectMapDialog(mContext, latitude, longitude, address);
                            break;
                        case "goToPrivateLetterChat":
                            //聊天传递数据
                            long toUserId = params.optLong("toUserId", 0L);
                            int toSubType = params.optInt("toSubType", 0);
                            String toNickName = params.optString("toNickName", "");
                            String toFaceUrl = params.optString("toFaceUrl", "");
                            ARouter.getInstance().build("/bundle_im/PrivateLetterChatActivity")
                                    .withLong("toUserId", toUserId)
                                    .withInt("toSubType", toSubType)
                                    .withString("toNickName", toNickName)
                                    .withString("toFaceUrl", toFaceUrl)
                                    .navigation();
                            break;

                        case "payArrearsForDeposit":
                            // "0" is used only when params is null; with params present but no
                            // "amount", optString gives "".
                            String amount = "0";
                            if(params != null){
                                amount = params.optString("amount");
                            }
                            jumpDeposit(amount);
                            break;
                        case "payMoney":
                            goToPaymentDesktop(params);
                            break;
                        case "goToQiDianApp":
                            String appId = params.optString("appId");
                            // An empty or missing appId shows a toast instead of starting
                            // anything.
                            if(TextUtils.isEmpty(appId)) {
                                Toast.makeText(mContext, "AppId不能为空!", Toast.LENGTH_SHORT).show();
                            }else
                                QDUtils.startQD(mContext, appId);
                            break;
                        case "goUserProfile":
                            boolean isSubUser = params.optBoolean("isSubUser", false);
                            String userId = params.optString("userId", "");
                                ARouter.getInstance().build("/bundle_mine/user_home_page")
                                        .withString("userId", userId)
                                        .withBoolean("isSubUser", isSubUser)
                                        .navigation();
                            break;
                        case "editUserProfile":
                            ARouter.getInstance().build("/bundle_mine/MINE_PERSON")
                                    .navigation();
                            break;
                        case "scan":
                            jumpScan();
                            break;
                        case "callPhone":
                            Intent mIntent = new Intent();
                            // The number is read from allParam's "params" as a string, not from
                            // the params object. Example: "params":"12345" dials "tel:12345".
                            // ACTION_DIAL opens the dialer prefilled without placing the call.
                            mIntent.setData(Uri.parse("tel:"+allParam.optString("params")));
                            mIntent.setAction(Intent.ACTION_DIAL);
                            mContext.startActivity(mIntent);
                            break;
                        case "openInNewWindow":
                            // A missing "url" gives "", which is still passed to the route.
                            String url = params.optString("url");
                            ARouter.getInstance().build("/app/order_new_web")
                                    .withString("url", url)
                                    .navigation();
                            break;
                        default:
                            break;

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            }
        });
        //webView js交互
        handleWebMessage(json);
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        Map<String, String> map=new HashMap<>();
        map.put("platform", platform.getName());
        TCAgent.onEvent(mContext, "文章分享", "文章分享", map);
    }

    public interface ZbjWebShowShareListener{
        void onShowShare(String param);
        void onHideShare();
    }

    /**
     * On SUCCESS it loads payCallBackUrl if one is given, without the source parameter, then tells
     * the listener whether needsRefreshUserInfo was "1". Any other result code is ignored, and
     * setup errors are only printed.
     */
    private void goToPaymentDesktop(JSONObject params){
        try {
            String orderId = params.optString("orderId", "");
            String needsRefreshUserInfo = params.optString("needsRefreshUserInfo", "");
            String payCallBackUrl = params.optString("payCallBackUrl", "");

            new PayLogic(null).goPay(mContext, orderId, new PayLogic.PayResultCallBack() {
                @Override
                public void onResult(IPayCallback.Result code, String msg) {
                    if (IPayCallback.Result.SUCCESS == code) {
                        if(!TextUtils.isEmpty(payCallBackUrl))
                            loadUrl(payCallBackUrl);
                        if ("1".equals(needsRefreshUserInfo)) {
                            if(payResultListener != null)
                                payResultListener.onSuccess(orderId, true);
                        }else{
                            if(payResultListener != null)
                                payResultListener.onSuccess(orderId, false);
                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void jumpBindPhone(){
        // A cached mobile number opens the change-number screen with that number; otherwise the
        // bind screen opens. allowRefresh is then set so the host can reload on return.
        if(!TextUtils.isEmpty(UserCache.getInstance().getUser().getUsermobile())){
            ARouter.getInstance().build("/app/ChangeBindPhone")
                    .withString("usermobile",UserCache.getInstance().getUser().getUsermobile())
                    .navigation();
        }else{
            ARouter.getInstance().build("/app/BindPhone").navigation();
        }
        allowRefresh = true;
    }
    /**
     * 跳转到二维码扫描
     */
    private void jumpScan(){
        ARouter.getInstance().build("/app/CaptureActivity")
                .navigation();
    }
    /**
     * 跳转到缴纳保证金页面
     */
    private void jumpDeposit(String amount){
        ARouter.getInstance().build("/app/pay_deposit_web_activity")
                .withString("price",amount)
                .navigation();
    }

    /**
     * 分享
     * @param params
     */
    public void doShare(JSONObject params){
        // Each text field is URL-decoded as UTF-8, so "a%20b+c" becomes "a b c". Missing keys
        // decode to "", shareType defaults to -1 and showType to 0.
        String title = "";
        String content = "";
        String url = "";
        String imgURL = "";
        int shareType = -1;
        int showType = 0;
        try {
            title = URLDecoder.decode(params.optString("title"),"utf-8");
            content = URLDecoder.decode(params.optString("content"),"utf-8");
            url = URLDecoder.decode(params.optString("url"),"utf-8");
            imgURL = URLDecoder.decode(params.optString("picture"), "utf-8");
            shareType = params.optInt("shareType", -1);
            showType = params.optInt("showType", 0);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ZBJShareEntity shareEntity = ZBJShare.getShareEntity(content, title, url, imgURL,
                0L, shareType, showType);
        // A dialog opens from the built entity with no extra callback.
        ZBJShare zbjShare = new ZBJShare(mContext, shareEntity, null);
        zbjShare.showDialog();
    }
    /**
     * Called both by onJsPrompt and nativeReact; it logs the text and passes it to the listener if
     * one is set.
     */
    void handleWebMessage(String message) {
        Log.i("Bridge", "handleWeb input: " + message);
        if (mWebViewListener != null)
            mWebViewListener.onMessage(message);
    }

    private class WebViewDownLoadListener implements DownloadListener {

        /**
         * The download url goes to the system as a view intent; the mime type and length are not
         * used.
         */
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                    String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent mIntent = new Intent(Intent.ACTION_VIEW, uri);
            mContext.startActivity(mIntent);
        }
    }

    public void setLoadStateListener(ZbjWebLoadStateListener manager){
        this.mLoadStateListener = manager;
    }

    public void setPayResultListener(PayResultListener listener){
        this.payResultListener = listener;
    }

    /**
     * Called only on a successful payment; despite its name, the boolean says whether
     * needsRefreshUserInfo was "1", and payId is the order id.
     */
    public interface PayResultListener{
        void onSuccess(String payId, boolean isSuccess);
    }

    public interface ZbjWebFileUploadListener{
        void onCamera();
        void onPictrue();
    }

}
