/*
 * Hosts a web page inside the imported WebView and bridges it to native screens used while editing
 * a shop service. Pages reach native code in two ways: the "Android" JavaScript object, whose
 * zbjCallNative passes JSON with functionName and params to handleWebNew on the UI thread, and
 * prompt() calls, whose JSON with name and param goes to handleWeb. Native code replies by loading
 * javascript: URLs such as serviceInit, addImg, updateImg and changeCover. Many bridge calls end
 * the activity with a result code and extras for the caller, or start the payment or publishing
 * screens. Photos flow from the camera or album through onActivityResult, updatePic and uploadPic,
 * and the uploaded URLs are sent back to the page.
 */
package com.alvatia.app.shop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.utils.NativeUtil;
import com.telnoren.platform.utils.Util;
import com.telnoren.platform.widget.BaseNoticeWindow;
import com.telnoren.platform.widget.ProgressWebView;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.ZBJMessageBox;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.bundle_pay.logic.PayLogic;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.config.ZbjConfigManager;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.log.Log;
import com.alvatia.model.order.BuyHiddenBidRequest;
import com.alvatia.model.order.BuyHiddenBidResponse;
import com.alvatia.model.order.FileWebImg;
import com.alvatia.model.order.FileWebImgList;
import com.alvatia.model.qiniu.UploadController;
import com.alvatia.model.shop.PropertyItem;
import com.alvatia.model.shop.ServiceInfoItem;
import com.alvatia.model.shop.ServiceInfoWeb;
import com.alvatia.model.shop.ServiceSpecWeb;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.qiniu.Response.UploadResultObject;
import com.alvatia.qiniu.Response.UploadResultResponse;
import com.alvatia.utils.JSONHelper;
import com.alvatia.utils.PackageUtils;
import com.alvatia.utils.ProjectUtils;
import com.alvatia.widget.BridgeWebActivity;
import com.alvatia.widget.ServiceDescDialog;
import com.alvatia.widget.photo_album.PhotoAlbumActivity;
import com.alvatia.widget.photo_album.PhotoItem;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 中间web页的activty类
 */
@SuppressLint({"NewApi", "SetJavaScriptEnabled", "SimpleDateFormat"})
@Route(path = "/app/ZbjShopBridgeWebActivity")
public class ZbjShopBridgeWebActivity extends ZbjBaseActivity implements
        View.OnClickListener {
    // Title bar; its middle text comes from the title extra, from page titles, or from the
    // topBarTitle bridge call, and its left and right buttons are wired in initView.
    private TopTitleView mTitle;
    // Thin horizontal bar created in initView, added as a child of the WebView and moved on scroll
    // so it stays at the visible top.
    private ProgressBar progressbar;
    public static final String BACK_CONTENT = "back_content";
    // Extra key; when true, the left button asks through showFinishDialog before leaving, and page
    // titles do not replace the title bar text.
    public static final String FROM_SERVICE_DESC = "from_service_desc";

    // Extra key; when true, every exit path through the left button or back key plays the
    // bottom_out animation.
    public static final String NEED_ANIM = "need_anim";
    // Extra key; true means the url extra is a complete address, false means getBundleData appends
    // it to Config.JAVA_WEB_BASE_RUL.
    public static final String IS_HAVE_URL = "is_have_url";
    private static final String TAG = ZbjShopBridgeWebActivity.class.getSimpleName();
    private ProgressWebView webView; // webview控件
    private LinearLayout webViewLayout;
    // url is the raw extra, title is what the title bar shows, and picPath is where the last
    // camera capture is written and later read in onActivityResult.
    private String url, title, picPath;
    // Query string that refresh appends after a '?' for a logged-in user; an empty value adds
    // nothing.
    private String inputStr;
    // When true, the back key and the left button skip webView.goBack and leave the page even if
    // history exists.
    public boolean forceExitWeb;// 如果是成功页，点击后直接销毁本页，不能退回
    // Created in the constructor, so it handles messages on the thread that constructs the
    // activity.
    private Handler handler;// 主要用来修改标题
    // 5 * 1024 * 1024 = 5,242,880 bytes; in updatePic a larger photo goes to
    // NativeUtil.compressBitmap, and a smaller one is re-encoded after rotation.
    private final int maxOriSize = 5 * 1024 * 1024; // 超过该大小的原图需压缩
    private final String FILE_PATH = ZbjConfigManager.getInstance().getDir() + "/Cache/"; // 拍照图片的保存目录
    private final String TMEP_FILE_PATH = ZbjConfigManager.getInstance().getDir() + "/Cache/Temp/"; // 压缩后图片路径
    // Both constants also serve as request codes for startActivityForResult and as the type
    // argument of updatePic, which sets the PhotoItem album flag from it.
    private final int TYPE_CAMERA = 0; // 图片来自相机
    private final int TYPE_PICTURE = 1; // 图片来自本地相册
    // MAXNUM is the album limit when the page asked for multiple images, and MINNUM is the limit
    // when it did not; see canReadSDCard.
    public static final int MAXNUM = 6;
    public static final int MINNUM = 1;
    public static final String KEY_TITLE = "title";
    public static final String KEY_URL = "url";
    public static final String INPUT_STR = "input_str";
    /**
     * 选择图片弹窗中的拍照、相册、取消按钮
     */
    private TextView tvCamera, tvAlbum, tvSelectPicCancle;
    // Same object as this, kept so anonymous callbacks can pass the activity without a qualified
    // this.
    private ZbjShopBridgeWebActivity self = this;
    // Service description text: it comes from the service_desc extra, is sent to the page on
    // serviceInit, is replaced by submitServiceInfo, and is returned to the caller by
    // submitServiceDescInfo.
    private String mServiceDescStr;
    private boolean blnNeedAnim = false; // 是否需要从底部滑出效果
    private boolean blnFromServiceDesc = false; // 是否来自需求描述
    // Images waiting for upload. A camera result is appended to it, an album result replaces it,
    // uploadPic empties it before the upload starts, and onDestroy deletes the temp files of any
    // camera entries left in it.
    private ArrayList<PhotoItem> mAllImageList = new ArrayList<PhotoItem>(0); // 所有的图片

    // Created lazily on the first initSelectPicDialog and reused afterwards.
    private ServiceDescDialog mSelectPicDialog;
    // When true, onResume sets result 555 and finishes at once.
    private boolean isAlterCate = false;
    // Passed to the album picker as the already chosen list; its size caps camera() at 6, and its
    // non-album count lowers the album allowance.
    private ArrayList<PhotoItem> imgs = new ArrayList<PhotoItem>();
    // Last address loaded into the WebView; the right title button copies it to the clipboard.
    private String currentURL;
    // Page address without the query string, built in getBundleData and used by refresh.
    private String breakUrl;
    private boolean isHaveUrl = false;

    // Set from the "multiple" param of initSelectPicDialog. When true, up to MAXNUM images can be
    // picked and all uploaded URLs go to addImg; when false, the limit is MINNUM, changeCover is
    // called, and only the first URL goes to updateImg.
    private boolean isAddImgMethod = true;

    // The constructor only creates the title handler; views are not available until onCreate.
    public ZbjShopBridgeWebActivity() {

        // Message 1 copies the title field into the title bar, so a sender must set title before
        // sending the message, as the topBarTitle branch of handleWebNew does.
        handler = new Handler() {// 处理标题的消息
            @Override
            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    case 1:
                        mTitle.setMiddleText(title);
                        break;
                }
            }
        };

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bridge);
        // initView must come first because getBundleData writes to mTitle, and refresh loads into
        // webView.
        initView();// 初始化控件
        getBundleData();
        // refresh depends on breakUrl and inputStr, which getBundleData fills in.
        refresh();// 刷新webview

    }

    // 获取Bundle数据
    private void getBundleData() {
        // Without extras nothing is read, so url and breakUrl stay null and title stays unset.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            isHaveUrl = bundle.getBoolean(IS_HAVE_URL);
            // getString with a default returns "" for a missing key, so inputStr, title and url
            // are non-null inside this block.
            inputStr = bundle.getString(INPUT_STR, "");
            title = bundle.getString(KEY_TITLE, "");
            url = bundle.getString(KEY_URL, "");
            blnFromServiceDesc = bundle.getBoolean(FROM_SERVICE_DESC);
            blnNeedAnim = bundle.getBoolean(NEED_ANIM);
            mServiceDescStr = bundle.getString("service_desc");
            if (title == null)
                title = "";
            // Example: url "vip-center.html" with isHaveUrl false becomes JAVA_WEB_BASE_RUL +
            // "vip-center.html"; with isHaveUrl true, a full address is used exactly as given.
            if (!isHaveUrl)
                breakUrl = Config.JAVA_WEB_BASE_RUL + url;
            else breakUrl = url;
            mTitle.setMiddleText(title);
            // Only this page gets a right-button text; onRightClick checks the same name to open
            // the FAQ page instead of copying the URL.
            if (url.equalsIgnoreCase("vip-center.html")) {
                mTitle.setRightText("常见问题");
            }

        }
    }

    /**
     * 向网页传入服务描述
     */
    private void serviceInit(String serviceDesc) {
        // The argument is pasted unquoted into the script, so it must be JSON text; the object
        // from JSONHelper.objToJson becomes an object literal passed to the page's serviceInit
        // function.
        webView.loadUrl("javascript:serviceInit(" + serviceDesc + ")");
    }

    // 初始化控件
    private void initView() {
        webViewLayout = (LinearLayout) findViewById(R.id.webViewLayout);
        webView = (ProgressWebView) findViewById(R.id.webView1);
        mTitle = (TopTitleView) findViewById(R.id.toptitle);
        mTitle.setLeftImage(com.yalantis.ucrop.R.drawable.img_back);
        mTitle.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View view) {
                // Web history is used first. When there is none, or forceExitWeb is set, the page
                // is left: the service-description flow asks through a dialog, and every other
                // flow finishes directly.
                if (webView != null) {
                    if (!webView.canGoBack() || forceExitWeb) {
                        if (blnFromServiceDesc){
                            showFinishDialog();
                        }
                        else {
                            finish();
                        }
                        if (blnNeedAnim){
                            overridePendingTransition(0, com.telnoren.platform.R.anim.bottom_out);
                        }
                    } else {
                        webView.goBack();
                    }
                } else {
                    finish();
                    if (blnNeedAnim){
                        overridePendingTransition(0, com.telnoren.platform.R.anim.bottom_out);
                    }
                }
            }

            @Override
            public void onRightClick(View view) {
                // On the vip-center page the button opens member-qa.html in BridgeWebActivity; on
                // any other page it copies currentURL and shows a toast.
                if (url.equalsIgnoreCase("vip-center.html")) {
                    goStaticWeb("member-qa.html");
                } else {
                    ClipboardManager clip =  (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                    clip.setText(currentURL);
                    ToastUtils.show(ZbjShopBridgeWebActivity.this,"复制成功",2);
                }
            }
        });

        // 添加自定义User Agent
        String ua = webView.getSettings().getUserAgentString() + "/zbj_android_"+PackageUtils.getVersionName(this)+"_seller_m.telnoren.com";
        // The suffix adds the app version name to the stock user agent, so pages can tell they are
        // running inside this app.
        webView.getSettings().setUserAgentString(ua);

        // 顶部进度条颜色等自定义
        progressbar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        // Full width, 6 pixels high, placed at (0,0); the AbsoluteLayout params give it x and y
        // fields that the scroll listener can change.
        progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, 6, 0, 0));
        // The bar is a child of the WebView itself, so removeAllViews in onDestroy also drops it.
        webView.addView(progressbar);
        /**
         * 主要实现网页滚动的时候，进度条的移动
         */
        webView.setOnCustomScroolChangeListener(new ProgressWebView.ScrollInterface() {
            @Override
            public void onSChanged(int l, int t, int oldl, int oldt) {
                // Setting the position to the scroll offset (l, t) keeps the bar at the visible
                // top edge while the content scrolls.
                AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressbar.getLayoutParams();
                lp.x = l;
                lp.y = t;
                progressbar.setLayoutParams(lp);
            }
        });

        WebSettings wSet = webView.getSettings();
        wSet.setDomStorageEnabled(true);
        wSet.setAppCacheMaxSize(8 * 1024 * 1024);//设置缓冲大小，我们设置的是8M
        wSet.setAppCachePath(super.getApplicationContext().getCacheDir().getAbsolutePath());// 获得缓存路径
        wSet.setAllowFileAccess(true); // 允许访问文件
        wSet.setAppCacheEnabled(true);// 开启缓存功能
        wSet.setSavePassword(false);//不保存密码
        // Exposes JsInteration to page scripts as window.Android; only its methods marked
        // @JavascriptInterface can be called, and zbjCallNative is the main entry point.
        webView.addJavascriptInterface(new JsInteration(), "Android");
        // Together with setJavaScriptCanOpenWindowsAutomatically, this routes window.open calls to
        // MyChromeClient.onCreateWindow.
        wSet.setSupportMultipleWindows(true);
        // 以下各过立是尽可能把webview的功能打开
        webView.getSettings().setJavaScriptEnabled(true);
        wSet.setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过JS打开新窗口
        webView.requestFocus();
        wSet.setSupportZoom(true);
        wSet.setUseWideViewPort(true);//缩放至屏幕的大小
        wSet.setBuiltInZoomControls(true);// 设置支持缩放
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // All in-page navigation goes through interceptUrl, page UI hooks go to MyChromeClient,
        // and downloads are handed to the system.
        webView.setWebViewClient(new HelloWebViewClient());
        webView.setWebChromeClient(new MyChromeClient());
        webView.setDownloadListener(new MyWebViewDownLoadListener());

        // 移除系统默认注入的JS接口，避免漏洞
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        // Remote debugging of web contents is turned on only for debuggable builds on API 19 and
        // newer.
        if (Build.VERSION.SDK_INT >= 19
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0){
        //设置调试
        WebView.setWebContentsDebuggingEnabled(true);}

    }

    private void goStaticWeb(String url) {
        // Only the "url" extra is passed, so BridgeWebActivity receives is_have_url unset for this
        // static page.
        Intent intent = new Intent(this, BridgeWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached and the field nulled; onResume, onPause and the back handlers
        // check for null before using it.
        if (webView != null) {
            this.webViewLayout.removeView(webView);
            webView.removeAllViews();
            webView = null;
        }
        // Deletes the temp files of camera images that were never uploaded.
        if (mAllImageList != null) {
            clearSubWorkData();
        }
        super.onDestroy();
    }

    // Runs on the UI thread through zbjCallNative. The message must be JSON with functionName and,
    // for most calls, a params value; unknown names are ignored, empty messages are skipped, and
    // JSON errors are only printed.
    private void handleWebNew(String message) {
        if (!TextUtils.isEmpty(message)) {
            try {
                JSONObject jsonObject = new JSONObject(message);
                String functionName = jsonObject.optString("functionName");
                if (functionName.equals("initSelectPicDialog")) {
                    // optBoolean returns false when the key is missing, so a page that leaves out
                    // "multiple" gets single-image mode.
                    isAddImgMethod = jsonObject.getJSONObject("params").optBoolean("multiple");
                    initSelectPicDialog();
                } else if (functionName.equals("serviceInit")) {
                    // The page asks for its initial data, and native code answers by calling the
                    // page's serviceInit with the stored description wrapped in ServiceInfoWeb.
                    ServiceInfoWeb serviceInfoWeb = new ServiceInfoWeb();
                    serviceInfoWeb.setServiceInfo(mServiceDescStr);
                    serviceInit(JSONHelper.objToJson(serviceInfoWeb));
                } else if (functionName.equals("submitServiceInfo")) {
                    // The spinner is shown and dismissed around storing the string;
                    // submitServiceDescInfo then returns it with result 105 and finishes the
                    // activity.
                    ZBJLoadingProgress pro = ZBJLoadingProgress.getLoadingObject(this);
                    pro.showLoading();
                    mServiceDescStr = jsonObject.optString("params");
                    pro.dismisLoading();
                    submitServiceDescInfo(mServiceDescStr);
                } else if (functionName.equals("topBarTitle")) {
                    // The title is stored first and then applied through handler message 1.
                    title = jsonObject.getJSONObject("params").optString("title");
                    handler.sendEmptyMessage(1);
                } else if (functionName.equals("logMessage")) {
                    if (!TextUtils.isEmpty(jsonObject.optString("params"))) {
                        ToastUtils.show(this, jsonObject.optString("params"), 3);
                    }
                } else if (functionName.equals("buyVip")) {
                    // getJSONObject throws when params is missing, and the exception is caught
                    // below; createOrder also needs buyInfo and serviceId inside params.
                    JSONObject params = jsonObject.getJSONObject("params");

                    createOrder(params);

                } else if (functionName.equals("closeWeb")) {
                    finish();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    // Builds a BuyHiddenBidRequest whose buyInfo is a JSON string with version and cycle taken
    // from params.buyInfo. A spinner shows until the callback; result code 0 hands the returned
    // order id to PayLogic.goPay, and any other code only dismisses the spinner.
    private void createOrder(JSONObject params) {
        JSONObject buyInfo = null;
        try {
            buyInfo = params.getJSONObject("buyInfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(self);
        progress.showLoading();

        OrderLogic orderLogic = new OrderLogic(this);
        com.alibaba.fastjson.JSONObject jsonObj = new com.alibaba.fastjson.JSONObject();
        // The value is read from the key "vesion" in the page data and written under "version".
        // Example: buyInfo {"vesion":"2","cycle":"12"} yields a string carrying version "2" and
        // cycle "12".
        jsonObj.put("version", buyInfo.optString("vesion"));
        jsonObj.put("cycle", buyInfo.optString("cycle"));
        BuyHiddenBidRequest request = new BuyHiddenBidRequest();
        request.setServiceId(params.optString("serviceId"));
        request.setBuyInfo(jsonObj.toJSONString());
        orderLogic.buyHiddenBid(request, new ZBJCallback<BuyHiddenBidResponse>() {
            @Override
            public void onComplete(final ZBJResponseData zbjResponseData) {
                progress.dismisLoading();
                if (zbjResponseData.getResultCode() == 0) {
                    BuyHiddenBidResponse response = (BuyHiddenBidResponse) zbjResponseData.getResponseInnerParams();
                    String orderId = response.getOrderId();
                    new PayLogic(null).goPay(self, orderId, null);
                }
            }
        });
    }


    // Shown instead of finishing when the page came from the service description. Only
    // onDismissListener acts: it records a click log, returns the current mServiceDescStr with
    // result 105, and finishes; the sure and discard hooks do nothing.
    private void showFinishDialog() {
        String[] buttonTexts = {"继续编辑", "放弃"};
        BaseNoticeWindow.OnButtonListener listener = new BaseNoticeWindow.OnButtonListener() {
            @Override
            public void onSureListener(View view) {

            }

            @Override
            public void onDiscardListener(View view) {

            }

            @Override
            public void onDismissListener(View dialog, int which) {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "返回"));
                submitServiceDescInfo(mServiceDescStr);
                finish();
            }
        };

        ZBJMessageBox alertView = new ZBJMessageBox.Builder(this)
                .setText("放弃刚才的编辑？")
                .setButtonText(buttonTexts)
                .setListener(listener)
                .build();
        alertView.showBox();
    }

    // Returns the description under "service_desc" with result code 105 and finishes, so any code
    // after a call to this method runs while the activity is finishing.
    private void submitServiceDescInfo(String jsonStr) {
        /**
         * 提交需求描述
         */
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("service_desc", jsonStr);
        intent.putExtras(bundle);
        setResult(105, intent);
        finish();
    }

    // 清空图片的操作方法
    private void clearSubWorkData() {
        ArrayList<PhotoItem> tmpList = new ArrayList<PhotoItem>(0);
        for (int i = 0; i < mAllImageList.size(); i++) {
            if (!mAllImageList.get(i).isAlbum()) {
                File tmpFile = new File(mAllImageList.get(i).getTmpPath());
                if (tmpFile != null && tmpFile.exists()){
                    tmpFile.delete();
                }
                tmpList.add(mAllImageList.get(i));
            }
        }
        mAllImageList.removeAll(tmpList);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // When the flag is set, the activity returns 555 to its caller and closes on its next
        // resume.
        if (isAlterCate) {
            setResult(555);
            finish();
        }
        if (webView != null) {
            // JavaScript timers paused in onPause are restarted here.
            webView.resumeTimers();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.pauseTimers();
        }
    }

    // 刷新webview操作
    private void refresh() {
        // A logged-in user gets breakUrl plus the optional query, for example ".../list.html" with
        // inputStr "type=2" becomes ".../list.html?type=2". With no user, all cookies are cleared
        // and the raw url is loaded without the base prefix. Any exception is swallowed, which
        // leaves the page unloaded.
        try {
            UserInfo user = UserCache.getInstance().getUser();
            if (user != null) {

                StringBuffer b = new StringBuffer();
                b.append(breakUrl);
                b.append(TextUtils.isEmpty(inputStr) ? "" : ("?" + inputStr));
                currentURL = b.toString();
                Log.d(TAG,""+ currentURL);

                // Pages whose address contains bajietong-list.html bypass the cache, so the list
                // is fetched fresh each time.
                if (currentURL.contains("bajietong-list.html")) {
                    webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存策略,目前需求为八戒通列表使用
                }
                webView.loadUrl(currentURL);
            } else {
                // createInstance must run before the CookieSyncManager.getInstance call below.
                CookieSyncManager.createInstance(this);
                CookieManager cookieManager = CookieManager
                        .getInstance();
                cookieManager.setAcceptCookie(true);
                cookieManager.removeAllCookie();
                CookieSyncManager.getInstance().sync();
                currentURL = url;
                webView.loadUrl(url);
            }
        } catch (Exception e) {
        }

    }

    // 拦截请求
    public void interceptUrl(WebView view, String url) {
        // tel: and mqqwpa: links go to whatever app handles them. http and https links that are
        // not on the own site open externally. Everything else is loaded in this WebView and
        // becomes currentURL.
        if (url.startsWith("tel:") || url.startsWith("mqqwpa:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } else if (url.startsWith("http") && !Util.isOwnSite(url)) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else {
            currentURL = url;
            view.loadUrl(currentURL);
        }
    }

    // 处理网页通过prompt传来的消息
    void handleWeb(String message) {
        // Receives prompt() messages as JSON with name and param. getJSONObject("param") throws
        // when param is missing, so every command, updateTit included, needs a param object; parse
        // errors are only logged.
        Log.i(TAG, "handleWeb>>>>>" + message);
        try {
            JSONObject input = new JSONObject(message);
            String name = input.optString("name", "");
            JSONObject param = input.getJSONObject("param");
            if (name.equals("updateTit")) {
                // The title arrives URL-encoded; for example "My%20Shop" is shown as "My Shop".
                mTitle.setMiddleText(URLDecoder.decode(param.optString("title")));
            } else if (name.equals("getCategoryId")) {
                getCategoryId(param);
            } else if (name.equals("getSpeList")) {
                getSpeList(param);
            } else if (name.equals("getAttrList")) {
                getAtrrList(param);
            }
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
    }


    private void initSelectPicDialog() {
        // The dialog is reused, but its three buttons are looked up and bound to onClick on every
        // call.
        if (mSelectPicDialog == null) {
            mSelectPicDialog = new ServiceDescDialog(this, R.layout.layout_service_desc_add_pic);
        }
        tvCamera = (TextView) mSelectPicDialog.findViewById(R.id.tv_camera);
        tvCamera.setOnClickListener(this);
        tvAlbum = (TextView) mSelectPicDialog.findViewById(R.id.tv_album);
        tvAlbum.setOnClickListener(this);
        tvSelectPicCancle = (TextView) mSelectPicDialog.findViewById(R.id.tv_selelct_pic_cancle);
        tvSelectPicCancle.setOnClickListener(this);
        mSelectPicDialog.show();
    }

    private void getAtrrList(JSONObject param) {
        /**
         * 取得属性列表
         */
        List<PropertyItem> mPropertyList = JSON.parseArray(param.optString("attrList"), PropertyItem.class);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("service_property", (Serializable) mPropertyList);
        bundle.putString("service_property_recovery", param.optString("attid"));
        intent.putExtras(bundle);
        setResult(103, intent);
        finish();
    }

    private void getSpeList(JSONObject param) {
        /**
         * 取得规格列表
         */
        ServiceSpecWeb spec = (ServiceSpecWeb) JSONHelper.jsonToObject(param.optString("spedata"), ServiceSpecWeb.class);
        if (spec != null) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("service_spec", spec);
            bundle.putString("service_spec_recovery", param.optString("reddata"));
            intent.putExtras(bundle);
            setResult(104, intent);
            finish();
        }
    }

    private void getCategoryId(JSONObject param) {
        // 获取类目Id
        ServiceInfoItem serviceInfoItem = new ServiceInfoItem();
        // optString yields "" for a missing key, and an empty value becomes "0" before parseInt,
        // so a missing or empty category1Id gives 0 while "12" gives 12.
        serviceInfoItem.setCategory1id(Integer.parseInt(TextUtils.isEmpty(param.optString("category1Id")) ? "0" : param.optString("category1Id")));
        serviceInfoItem.setCategory2id(Integer.parseInt(TextUtils.isEmpty(param.optString("category2Id")) ? "0" : param.optString("category2Id")));
        serviceInfoItem.setCategoryId(Integer.parseInt(TextUtils.isEmpty(param.optString("category3Id")) ? "0" : param.optString("category3Id")));
        serviceInfoItem.setServiceType(Integer.parseInt(TextUtils.isEmpty(param.optString("categoryType")) ? "0" : param.optString("categoryType")));
        serviceInfoItem.setCategoriesName(param.optString("categoryNames"));
        // prePage "0" opens PubServiceActivity as the next step; any other value sends the
        // category back to the caller.
        if (param.optString("prePage").equals("0")) {
            Intent intent = new Intent(this, PubServiceActivity.class);
            Bundle bundle = new Bundle();
            if (param.optString("refreshShopList").equals("1"))
                bundle.putBoolean("need_refresh_shop_list", true);
            else
                bundle.putBoolean("need_refresh_shop_list", false);
            bundle.putInt("has_label", Integer.parseInt(TextUtils.isEmpty(param.optString("hasLabel")) ? "0" : param.optString("hasLabel")));
            bundle.putInt("enter_normal_category", Integer.parseInt(TextUtils.isEmpty(param.optString("enterNormalCategory")) ? "0" : param.optString("enterNormalCategory")));
            bundle.putSerializable("service_cate", serviceInfoItem);
            // Here an empty categoryType defaults to 1, whereas setServiceType above receives 0
            // for the same input.
            bundle.putInt("service_type", Integer.parseInt(TextUtils.isEmpty(param.optString("categoryType")) ? "1" : param.optString("categoryType")));
            intent.putExtras(bundle);
            startActivity(intent);
        } else {// 返回
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("service_cate", serviceInfoItem);
            intent.putExtras(bundle);
            // Result code 102 carries the chosen category back to the screen that opened this one.
            setResult(102, intent);
        }
        // The activity finishes in both branches, after starting PubServiceActivity or after
        // setting the result.
        finish();
    }

    // 返回键：网页可后退则后退，否则关闭本页
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same history-first rule as the left title button but finishes
        // directly, even in the service-description flow.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView != null) {
                if (!webView.canGoBack() || forceExitWeb) {
                    finish();
                    if (blnNeedAnim){
                        overridePendingTransition(0, com.telnoren.platform.R.anim.bottom_out);
                    }
                } else {
                    webView.goBack();
                }
            } else {
                finish();
                if (blnNeedAnim){
                    overridePendingTransition(0, com.telnoren.platform.R.anim.bottom_out);
                }
            }
        }
        // false is returned for every key, including a back press this method has already handled.
        return false;
    }

    // 处理WEB弹出框
    private class MyChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            ToastUtils.show(ZbjShopBridgeWebActivity.this, message, 3);
            result.cancel();
            return true;
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
            WebView newWebView = new WebView(view.getContext());
            newWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Off-site http and https links go to the system; every other URL opens in a
                    // new BridgeWebActivity.
                    if (url.startsWith("http") && !Util.isOwnSite(url)) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    }
                    Intent browserIntent = new Intent(ZbjShopBridgeWebActivity.this, BridgeWebActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    // is_have_url true makes BridgeWebActivity use the URL as given, without
                    // adding a base address.
                    bundle.putBoolean("is_have_url", true);
                    browserIntent.putExtras(bundle);
                    startActivity(browserIntent);
                    return true;
                }
            });
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newWebView);
            // Sending the message completes the window-creation handshake, and the target window
            // loads into newWebView.
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // The prompt text carries the command, and confirm("") makes prompt() return an empty
            // string to the page.
            handleWeb(message);
            result.confirm("");
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden; any lower value shows it again and updates its progress.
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
            // Page titles replace the bar text unless the page came from the service description,
            // which keeps the title it was opened with.
            if (!TextUtils.isEmpty(title) && !blnFromServiceDesc){
                mTitle.setMiddleText(title);
            }
        }
    }

    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // interceptUrl loads the URL itself or hands it off, so returning true stops the
            // WebView from loading it a second time.
            interceptUrl(view, url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The error is logged, and the base class's default handling then applies.
            Log.i(TAG, error + "");
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            String title = view.getTitle();
            // The finished page's title is applied under the same rule as onReceivedTitle.
            if (!TextUtils.isEmpty(title) && !blnFromServiceDesc) {
                mTitle.setMiddleText(title);
            }
        }
    }

    /**
     * WebView下载监听器
     *
     */
    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {
            // The download URL is handed to the system as a view intent, and this page is then
            // closed.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
            finish();
        }

    }

    public class JsInteration {
        @JavascriptInterface
        public void zbjCallNative(final String str) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleWebNew(str);
                }
            });
        }

        @JavascriptInterface
        public void onSumResult(int result) {
            // Only logs the number it receives.
            Log.i("jslog", "onSumResult result=" + result);
        }

        /**
         * 关闭软键盘
         */
        @JavascriptInterface
        public void closeKeyboard() {
            // Hides the soft keyboard using the window token of the decor view.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches the three buttons of the picture dialog; camera and album first go through
        // the base class checks checkCamera and checkReadSDCard.
        if (v != null) {
            switch (v.getId()) {
                case R.id.tv_camera: {
                    checkCamera();
                    break;
                }
                case R.id.tv_album: {
                    checkReadSDCard();
                    break;
                }
                case R.id.tv_selelct_pic_cancle: {
                    mSelectPicDialog.dismiss();
                    break;
                }
            }
        }
    }

    @Override
    protected void canOpenCamera() {
        // Base-class hook; camera() starts the capture from here.
        super.canOpenCamera();
        camera();
    }

    @Override
    protected void canReadSDCard() {
        super.canReadSDCard();
        // Multiple mode allows up to MAXNUM (6) album images, and single mode allows MINNUM (1).
        if (isAddImgMethod){
            album(MAXNUM);
        }
        else {
            album(MINNUM);
        }
    }

    /**
     * 拍照
     */
    private void camera() {
        // No new capture is started once imgs already holds 6 items.
        if (imgs.size() >= 6) {
            ToastUtils.show(self, "最多选择6张图片", 1);
            return;
        }
        // The file name is the thread's CPU time in milliseconds, from
        // SystemClock.currentThreadTimeMillis.
        String filename = "" + SystemClock.currentThreadTimeMillis();
        picPath = FILE_PATH + filename + ".jpg";
        Intent intent = null;
        // Below API 24, ProjectUtils builds the capture intent from the file path, and a null
        // result is reported as missing storage through the no_sd toast.
        if (Build.VERSION.SDK_INT < 24){
            intent = ProjectUtils.usesCamera(picPath);
        }else {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri photoUri = FileProvider.getUriForFile(this, getPackageName()+".FileProvider", new File(picPath));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        if (intent == null) {
            ToastUtils.show(self, getString(R.string.no_sd), 1);
        } else {
            // The result comes back to onActivityResult under TYPE_CAMERA and is read from
            // picPath.
            startActivityForResult(intent, TYPE_CAMERA);
            // In single-image mode the page is told through changeCover that its cover image is
            // being replaced.
            if (!isAddImgMethod) {
                webView.loadUrl("javascript:changeCover()");
            }
            mSelectPicDialog.dismiss();
        }
    }

    /**
     * 选择图片
     */
    private void album(int max) {
        Intent intent = new Intent(self, PhotoAlbumActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("photo_data", imgs);
        // The picker is told how many more images it may add. Example: max 6 with 2 camera items
        // in imgs gives 4.
        bundle.putInt("photo_max_num", max - getCameraNum());
        intent.putExtras(bundle);
        startActivityForResult(intent, TYPE_PICTURE);
        if (!isAddImgMethod) {
            webView.loadUrl("javascript:changeCover()");
        }
        mSelectPicDialog.dismiss();
    }


    // 计算相机数量
    private int getCameraNum() {
        // Counts the items in imgs that came from the camera (isAlbum false).
        int c = 0;
        for (PhotoItem url : imgs) {
            if (!url.isAlbum()) {
                c++;
            }
        }
        return c;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TYPE_CAMERA) {
            // -1 is Activity.RESULT_OK, so a cancelled capture uploads nothing.
            if (resultCode != -1){
                return;
            }
            // updatePic rotates or compresses the capture into a temp file, and the item is
            // appended and uploaded at once.
            PhotoItem url = updatePic(picPath, TYPE_CAMERA);
            if (url != null) {
                mAllImageList.add(url);
                uploadPic();
            }
        }
        // The album picker signals success with code 500 and returns the full selection under
        // photo_data, which replaces mAllImageList.
        if (requestCode == TYPE_PICTURE && resultCode == 500) {
            Bundle b = data.getExtras();
            if (b != null) {
                mAllImageList = (ArrayList<PhotoItem>) b.getSerializable("photo_data");
                uploadPic();
            }
        }

    }

    // Uploads every pending image and sends the resulting URLs to the page; when the list is
    // empty, nothing happens and no spinner is shown.
    private void uploadPic() {
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(self);
        UploadController fileUploadLogic = new UploadController();
        if (mAllImageList.size() > 0) {
            progress.showLoading(false);
            List<String> arrFiles = new ArrayList<String>(0);
            for (PhotoItem pi : mAllImageList) {
                arrFiles.add(pi.getPath());
            }
            // The paths are copied and the list is cleared before the asynchronous upload, so
            // later picks start from an empty list.
            mAllImageList.clear();
            fileUploadLogic.uploadFiles(arrFiles, false, new ZBJCallback<UploadResultResponse>() {

                @Override
                public void onComplete(ZBJResponseData responseData) {
                    // On failure, code 2 shows the server's message and any other non-zero code
                    // shows a generic upload-failed toast.
                    if (responseData.getResultCode() != 0) {
                        progress.dismisLoading();
                        if (responseData.getResultCode() == 2){
                            ToastUtils.show(self, responseData.getErrMsg(), 1);
                        }else {
                            ToastUtils.show(self, "上传失败", 1);
                        }

                    } else {
                        UploadResultResponse uploadRes = (UploadResultResponse) responseData.getResponseInnerParams();
                        List<UploadResultObject> listUploadRes = uploadRes.getResultObjects();
                        ArrayList<FileWebImg> resultFiles = new ArrayList<FileWebImg>(0);
                        Iterator<UploadResultObject> iter = listUploadRes.iterator();
                        while (iter.hasNext()) {
                            UploadResultObject tmpResObj = iter.next();
                            FileWebImg tmpObj = new FileWebImg();
                            // Each uploaded file name is appended to Config.QINIU_DOMAIN to form
                            // its public URL, for example the domain plus "a.jpg".
                            tmpObj.setUrl(Config.QINIU_DOMAIN + tmpResObj.getFilename());
                            resultFiles.add(tmpObj);
                        }
                        FileWebImgList fileWebImgList = new FileWebImgList();
                        fileWebImgList.setImgList(resultFiles);
                        progress.dismisLoading();
                        // Multiple mode sends the whole list to addImg. Single mode sends only the
                        // first image object to updateImg, and only when at least one file came
                        // back.
                        if (isAddImgMethod){
                            String fileList = JSONHelper.arrayToJson(fileWebImgList);
                            webView.loadUrl("javascript:addImg(" + fileList + ")");
                        }
                        else {
                            if (resultFiles != null && resultFiles.size()>=1){
                                String fileList = JSONHelper.objToJson(resultFiles.get(0));
                                webView.loadUrl("javascript:updateImg(" + fileList + ")");
                            }
                        }
                    }
                }

            });
        }
    }

    // Returns null for an empty path. Otherwise it writes a prepared copy to the Temp folder and
    // returns a checked PhotoItem whose path, small path and temp path all point to that copy, or
    // to the original if preparing it failed.
    private PhotoItem updatePic(String picPath, int type) {
        PhotoItem url = new PhotoItem();
        if (TextUtils.isEmpty(picPath)) {
            url = null;
        } else {
            boolean ret = false;
            Bitmap bitmap = null;
            FileOutputStream out = null;
            File file = null;
            try {
                // 获取临时文件夹
                file = new File(TMEP_FILE_PATH + SystemClock.currentThreadTimeMillis() + ".jpg");
                if (!file.exists()) {
                    file.createNewFile();
                }
                out = new FileOutputStream(file);
                File tempFile = new File(picPath);
                // Above 5,242,880 bytes the native compressor writes the temp file and is passed 5
                // * 1024 as its last argument. Example: a 6 MB photo takes this branch, while a 3
                // MB photo is rotated and re-encoded below.
                if (tempFile.length() > maxOriSize) {
                    NativeUtil.compressBitmap(picPath, file.getPath(), 5 * 1024);
                    ret = true;
                } else {
                    //旋转
                    ProjectUtils.ExifInfo exifInfo = ProjectUtils.defineExifOrientation(picPath);
                    bitmap = ProjectUtils.getRotateBitmap(picPath, exifInfo.rotation);
                    if (bitmap != null) {
                        if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                            ret = true;
                            out.flush();
                        }
                    }
                }
            } catch (Exception e) {
                // On any exception ret stays false, so the item falls back to the original
                // picPath.
                e.printStackTrace();
            } finally {
                try {
                    if (out != null)
                        out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The stream is closed and the bitmap recycled whichever branch ran, including
                // after an exception.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            url.setCkecked(true);
            if (ret) {
                url.setPath(file.getPath());
                url.setSmallPath(file.getPath());
                url.setTmpPath(file.getPath());
            } else {
                url.setPath(picPath);
                url.setSmallPath(picPath);
                url.setTmpPath(picPath);
            }
            // TYPE_CAMERA marks the item as non-album, which is what getCameraNum and
            // clearSubWorkData look for.
            if (type == TYPE_CAMERA) {
                url.setAlbum(false);
            } else {
                url.setAlbum(true);
            }
        }

        return url;
    }



}
