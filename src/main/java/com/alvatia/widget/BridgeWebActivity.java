/*
 * Shows a web page inside a com.tencent.smtt WebView and links that page to native screens and
 * network calls. The URL comes from intent extras; getBundleData makes it absolute against
 * Config.JAVA_WEB_BASE_RUL, and refresh() loads it. Taps on links pass through interceptUrl, which
 * sends tel:, mqqwpa: and foreign http links to other apps. The page reaches native code in two
 * ways. A prompt() whose message is a JSON command goes to handleWeb, which dispatches on its name
 * field to permission checks, order and payment requests and other activities. The Android
 * JavaScript object dispatches on functionName to close the screen or step back. Camera and album
 * results return through onActivityResult, are limited to five by uploadFileNum and mAllImageList,
 * are uploaded, and are handed back to the page as a javascript: URL.
 */
package com.alvatia.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tendcloud.tenddata.TCAgent;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.utils.IZBJFaceCallback;
import com.telnoren.platform.utils.Util;
import com.telnoren.platform.utils.ZBJRealNameUtils;
import com.telnoren.platform.widget.BaseNoticeWindow;
import com.telnoren.platform.widget.ChoiceListDialog;
import com.telnoren.platform.widget.ProgressWebView;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.ZBJMessageBox;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.af.ApplicationGlobal;
import com.alvatia.app.draft.OfferPlanActivity;
import com.alvatia.app.draft.OfferPlanPreviewActivity;
import com.alvatia.app.grab.logic.GrabOrderLogic;
import com.alvatia.app.hot_shop.HotBuyDialog;
import com.alvatia.app.main_frame.MainFragmentActivity;
import com.alvatia.app.market.DemandHallActivity;
import com.alvatia.app.market.logic.ConditionLogic;
import com.alvatia.app.order.AddOrderRecordActivity;
import com.alvatia.app.order.BusinessHelpActivity;
import com.alvatia.app.order.FollowOrderNoActivity;
import com.alvatia.app.order.FollowOrderYesActivity;
import com.alvatia.app.order.SecondOrderRecordActivity;
import com.alvatia.app.order.VirtualPhoneActivity;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.app.order.logic.TaskLogic;
import com.alvatia.app.order.order_integration.AgreeFeeWebActivity;
import com.alvatia.app.order.order_integration.ContractWebActivity;
import com.alvatia.app.order.order_integration.OrderDetailBtnListener;
import com.alvatia.app.paymentdetail.AgreementWebActivity;
import com.alvatia.witkey.mine.activity.BindPhoneActivity;
import com.alvatia.app.user_center.TurnIntoServerActivity;
import com.alvatia.bundle_pay.logic.PayLogic;
import com.alvatia.bundle_pay.model.CreateSpecialOrderAppRequest;
import com.alvatia.bundle_pay.model.CreateSpecialOrderAppResponse;
import com.alvatia.bundle_pay.model.CreateVasOrderAppResponse;
import com.alvatia.bundle_share.model.ZBJShareEntity;
import com.alvatia.bundle_share.utils.ZBJShare;
import com.alvatia.bundle_switch_config.SwitchConfig;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.bundle_user.model.CommonLoginWebRequest;
import com.alvatia.bundle_user.model.CommonLoginWebResponse;
import com.alvatia.bundle_userinfo.logic.UserInfoLogic;
import com.alvatia.bundle_userinfo.model.GetPayStatusRequest;
import com.alvatia.bundle_userinfo.model.GetPayStatusResponse;
import com.alvatia.bundle_userinfo.model.SystemTimeResponse;
import com.alvatia.bundle_userinfo.model.TelJpResponse;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.config.ZbjConfigManager;
import com.alvatia.log.Log;
import com.alvatia.model.base.BaseRequest;
import com.alvatia.model.draft.IsAgreeFeeRequest;
import com.alvatia.model.draft.IsAgreeFeeResponse;
import com.alvatia.model.grab.GrabOrderDetailStatusData;
import com.alvatia.model.grab.GrabOrderDetailStatusResponse;
import com.alvatia.model.grab.OrderAnswerArray;
import com.alvatia.model.grab.OrderReasonResponse;
import com.alvatia.model.hot_shop.HotShopMoneyRequest;
import com.alvatia.model.hot_shop.HotShopMoneyResponse;
import com.alvatia.model.order.CreatOrderResponse;
import com.alvatia.model.order.FileItemToWeb;
import com.alvatia.model.order.RefuseOrderResponse;
import com.alvatia.model.qiniu.UploadController;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.qiniu.Response.UploadResultObject;
import com.alvatia.qiniu.Response.UploadResultResponse;
import com.alvatia.utils.JSONHelper;
import com.alvatia.utils.PackageUtils;
import com.alvatia.utils.ProjectUtils;
import com.alvatia.widget.photo_album.PhotoAlbumActivity;
import com.alvatia.widget.photo_album.PhotoItem;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ScreenListener;
import com.alvatia.witkey_utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主要用于Router跳转，App内部使用
 *
 */

@Route(path = "/app/bridge_web_view")
@SuppressLint({"NewApi", "SetJavaScriptEnabled", "SimpleDateFormat"})
public class BridgeWebActivity extends ZbjBaseActivity implements ShareContentCustomizeCallback {

    // Log tag used only for the prompt messages logged in handleWeb.
    private static final String TAG = "Bridge";

	// Public and set to null in onDestroy, so code that may run after destruction has to check it;
	// OrderDetailBtnListener gets this same instance in initView.
	public ProgressWebView webView;
	// Last URL loaded or finished. refresh, interceptUrl and onPageFinished write it; reloads
	// after results, the clipboard copy and several order dialogs read it.
	private String currentURL;
	// Absolute URL built once in getBundleData; refresh loads it when a user is cached. It stays
	// null when the intent has no extras.
	private String breakUrl;
	/**
	 * 相机拍照取得的路径
	 */
	private final String FILE_PATH = ZbjConfigManager.getInstance().getDir() + "/Cache/";
	// Folder for the rotated copies that HandlePhoto.updatePic writes; these copies are the files
	// that get uploaded, while the original camera file is kept as tmpPath.
	private final String TMEP_FILE_PATH = ZbjConfigManager.getInstance().getDir() + "/Cache/Temp/";
	// Created in onCreate, before any activity result can arrive.
	private HandlePhoto mHandlePhoto;
	// Filled from KEY_TITLE and shown once in getBundleData; openSkillManage overwrites it, but
	// later titles come from the page through onReceivedTitle and onPageFinished.
	@Deprecated
	private String title;
	// Raw KEY_URL extra. refresh loads it unchanged only when no user is cached, and
	// openSkillManage replaces it.
	private String url;
	// Starts as the ORDER_ID extra. The order-creation callbacks overwrite it before
	// goBajieAgreement forwards it, and the firstGiveUp command sends it as text.
	private long mOrderId;
	// When true, back from the title bar or the hardware key finishes the activity instead of
	// stepping back in web history; onActivityResult sets it.
	public boolean forceExitWeb;
	// Target file for the current camera shot, set in openCamera and read when request code 0
	// returns.
	private String picPath;
	// Limit on pictures per page, compared against uploadFileNum; with uploadFileNum at 3,
	// openPicture lets the album select at most 2.
	private final int ALBUM_MAX_NUM = 5;
	// Request codes 0 and 1; onActivityResult tests the literal values 0 and 1 rather than these
	// names.
	private final int TYPE_CAMERA = 0;
	private final int TYPE_PICTURE = 1;
	// Values of the "mode" entry in the DATA_PARAS map, compared in handleNextStep and
	// handleGrabResponse.
	private final int MODE_ZHAO_BIAO = 13;
	private final int MODE_GU_YONG = 12;
	private final int MODE_GOU_MAIFUWU = 11;
	// Horizontal bar added as a child of the WebView and moved with its scroll, so it stays at the
	// top of the visible area.
	private ProgressBar progressbar;
	private TopTitleView mTitle;
	private LinearLayout webViewLayout;
	// Created lazily in getHotShopMoney; other handlers build their own OrderLogic instances.
	private OrderLogic orderLogic;
	/**
	 * 当前上传文件的数量
	 */
	private int uploadFileNum;//当前图片数
	// When true, leaving through back uses the bottom_out exit animation.
	private boolean blnNeedAnim = false;
	// Set to 0, 1 or 2 by doAccept, insurancePay and crashPay just before createOrder runs.
	private int payType;
	// Kept as a field so the agree-fee box built in showAgreeFeeDialog stays referenced after it
	// is shown.
	private ZBJMessageBox box;
	// Also makes onPause call webView.onPause and makes onDestroy unregister screenListener.
	private boolean blnNeedScreenListener = false;//锁屏时是否刷新网页
	// Created lazily in onResume, and only when blnNeedScreenListener is set.
	private ScreenListener screenListener;
	//是否从用户中心进入
	private boolean blnFromUserCenter = false;
    // Result code that onActivityResult compares as the literal 10086 to reload the page.
    public  static final int RESULT_CODE_REFRESH = 10086;
    // Request code used by addFollowOrder; a refresh result under this code also sets
    // forceExitWeb.
    public static final int  REQUEST_CODE_ADD_RECORD = 10087;
    @Deprecated
	public static final String DATA_PARAS = "data_para";
	// Reply handlers keyed by the token field; handleWeb calls the matching one when a prompt
	// message has an empty name.
	private Map<String, Handler.Callback> callbacks = new HashMap<String, Handler.Callback>();
	// Static handle to the live activity, set in onCreate and cleared in onDestroy.
	public static Activity instance;
	// Images waiting for upload. A camera shot appends one item, an album result replaces the
	// whole list, and uploadPic clears it.
	private ArrayList<PhotoItem> mAllImageList = new ArrayList<PhotoItem>(0);
	// Shared by createVasOrderApp and createSpecialOrderApp.
	private PayLogic payLogic;
	// When true, onResume sets result 555 and finishes before any other resume work.
	private boolean isAlterCate = false;
    public static final String KEY_TITLE = "title";
    public static final String KEY_URL = "url";
    public static final String NEED_ANIM = "need_anim";
    public static final String NEED_SCREEN_LISTENER = "need_screen_listener";
	public static final String FROM_USER_CENTER = "from_user_center";
    // When true, getBundleData uses KEY_URL unchanged instead of adding the base URL.
    public static final String IS_HAVE_URL = "is_have_url";
    public static final String ORDER_ID= "order_id";
    public static final String INPUT_STR= "input_str";

    private boolean isHaveUrl = false;//上个页面传入的链接是否含有顶级域名


	// Built in initView with the WebView; most order actions from the page, such as accept,
	// refuse, upload and evaluate, go through it.
	private OrderDetailBtnListener orderDetailBtnListener;
	private UserInfoLogic userInfoLogic;
    public static final String BACK_CONTENT = "back_content";
	private ConditionLogic conditionLogic;

	// Reloads the page through refresh when the time request reports result code 0.
	private ZBJCallback<SystemTimeResponse> timeBack = new ZBJCallback<SystemTimeResponse>() {
		@Override
		public void onComplete(ZBJResponseData resposneData) {
			if (resposneData.getResultCode() == 0) {
				refresh();
			}
		}
	};



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bridge);
        mHandlePhoto = new HandlePhoto();
        conditionLogic = new ConditionLogic(this);
        userInfoLogic = new UserInfoLogic(this);
        payLogic = new PayLogic(this);
        instance = this;
		initView();
		getBundleData();
		refresh();
	}

	// Reads every extra and builds breakUrl. With isHaveUrl false, "order.html" becomes the base
	// URL followed by "order.html", while any URL that starts with http is kept as it is. With
	// isHaveUrl true, the extra is kept even when it is relative.
	private void getBundleData(){
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
            isHaveUrl = bundle.getBoolean(IS_HAVE_URL);
			title = bundle.getString(KEY_TITLE,"");
			url = bundle.getString(KEY_URL,"");
			mOrderId = bundle.getLong(ORDER_ID);
			blnFromUserCenter = bundle.getBoolean(FROM_USER_CENTER);
			blnNeedAnim = bundle.getBoolean(NEED_ANIM);
			blnNeedScreenListener = bundle.getBoolean(NEED_SCREEN_LISTENER);

			if(title == null){
				title = "";
			}

			if(!isHaveUrl && !url.startsWith("http")&&!url.startsWith("https")){
				breakUrl = Config.JAVA_WEB_BASE_RUL + url;
			}else {
				breakUrl = url;
			}

			mTitle.setMiddleText(title);
		}
	}

	// Finds the views, wires the title-bar buttons, and configures the WebView; it must run before
	// anything loads a URL.
	private void initView() {
		webViewLayout = (LinearLayout) findViewById(R.id.webViewLayout);
		webView = (ProgressWebView) findViewById(R.id.webView1);
		mTitle = (TopTitleView) findViewById(R.id.toptitle);
		mTitle.setLeftImage(R.drawable.img_back);
		// Back arrow: it steps back in web history while any remains and forceExitWeb is off, and
		// otherwise finishes with the optional exit animation. onKeyDown applies the same rules.
		mTitle.setTopTitleListener(new TopTitleView.ITopTitleListener() {
			@Override
			public void onLeftClick(View view) {
				if(webView != null){
					if (webView.canGoBack()&&!forceExitWeb) {
						webView.goBack();
						// Calls nativeCallWebForGoBack on the page after the history step so the
						// page can react to a native back.
						webView.loadUrl("javascript:nativeCallWebForGoBack()");
					} else {
						finish();
						if(blnNeedAnim){
							overridePendingTransition (0, R.anim.bottom_out); //shut down
						}
					}
				}else{
					finish();
					if(blnNeedAnim){
						overridePendingTransition (0, R.anim.bottom_out); //shut down
					}
				}
			}

			@Override
			public void onRightClick(View view) {
				// Copies currentURL, the page actually shown, to the clipboard rather than the
				// starting URL.
				ClipboardManager clip=(ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
				clip.setText(currentURL);
				ToastUtils.show(BridgeWebActivity.this, "复制成功", 2);
			}
		});
		mTitle.setTopTitleCloseListener(new TopTitleView.ITopTitleCloseListener() {
			@Override
			public void onCloseClick(View view) {
				BridgeWebActivity.this.finish();
			}
		});
		// Needs webView, so it has to follow the findViewById calls.
		orderDetailBtnListener = new OrderDetailBtnListener(this,webView);
		// Adds a suffix with the app version name to the default user agent so the served pages
		// can tell this app apart from a browser.
		String ua = webView.getSettings().getUserAgentString()
				+ "/zbj_android_" + PackageUtils.getVersionName(this) +"_seller_m.telnoren.com";
		webView.getSettings().setUserAgentString(ua);

		progressbar = new ProgressBar(this, null,
				android.R.attr.progressBarStyleHorizontal);
		// AbsoluteLayout parameters place the bar by x and y inside the WebView: full width, 6
		// pixels high, starting at 0,0.
		AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, 6, 0, 0);
		progressbar.setLayoutParams(params);
		webView.addView(progressbar);
		// Moves the bar to the current scroll offset, so after scrolling down 500 pixels it sits
		// at y = 500, the top of what is visible.
		webView.setOnCustomScroolChangeListener(new ProgressWebView.ScrollInterface() {
			@Override
			public void onSChanged(int l, int t, int oldl, int oldt) {
				AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressbar
						.getLayoutParams();
				lp.x = l;
				lp.y = t;
				progressbar.setLayoutParams(lp);
			}
		});
		webView.getSettings().setDomStorageEnabled(true);
		// Application cache limited to 8 MB (1024 × 1024 × 8 bytes) and stored under the app's
		// cache directory.
		webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
		String appCachePath = getApplicationContext().getCacheDir()
				.getAbsolutePath();
		webView.getSettings().setAppCachePath(appCachePath);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setSavePassword(false);
		// setMixedContentMode exists only from API 21, hence the version check.
		if(Build.VERSION.SDK_INT >= 21){
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// Exposes CallBack to page scripts as window.Android; pages call Android.zbjCallNative
		// with a JSON string.
		webView.addJavascriptInterface(new CallBack(), "Android");

		webView.requestFocus();
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setWebViewClient(new HelloWebViewClient());
		webView.setWebChromeClient(new MyChromeClient());
		webView.setDownloadListener(new MyWebViewDownLoadListener());
		// Removes these three names from the page's JavaScript scope, which older platform
		// WebViews register on their own.
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
		webView.removeJavascriptInterface("accessibility");
		webView.removeJavascriptInterface("accessibilityTraversal");
	}


    @Override
    protected void onDestroy() {
		try{
			if (webView != null) {
				webViewLayout.removeView(webView);
				webView.removeAllViews();
				webView.destroy();
				webView = null;
			}
		}catch (Exception ex){

		}

        // The list can be null when an album result carried no photo_data.
        if (mAllImageList != null) {
            clearSubWorkData();
        }
		// screenListener exists only once onResume has run with the flag set.
		if(blnNeedScreenListener){
			screenListener.unregisterListener();
		}
		instance = null;
		super.onDestroy();
    }

	// Deletes the original camera file of each non-album item and removes those items; album items
	// stay. The items go into a second list first, so mAllImageList is not changed while it is
	// indexed.
	private void clearSubWorkData() {
		ArrayList<PhotoItem> tmpList = new ArrayList<PhotoItem>(0);
		for (int i = 0; i < mAllImageList.size(); i++) {
			if (!mAllImageList.get(i).isAlbum()) {
				File tmpFile = new File(mAllImageList.get(i).getTmpPath());
				if (tmpFile != null && tmpFile.exists()) {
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
		if (isAlterCate) {
			setResult(555);
			finish();
		}
		if (webView != null) {
			webView.resumeTimers();
		}
		if(blnNeedScreenListener){
			if (screenListener == null){
				screenListener = new ScreenListener(this);
			}
			screenListener.begin(new ScreenListener.ScreenStateListener() {
				@Override
				public void onScreenOn() {}
				@Override
				public void onScreenOff() {
					webView.reload();
				}
				@Override
				public void onUserPresent() {}
			});
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (webView != null) {
			webView.pauseTimers();
			if(blnNeedScreenListener){
				webView.onPause();
			}
		}
	}

	private class MyChromeClient extends WebChromeClient {

		@Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                ToastUtils.show(BridgeWebActivity.this, message, 3);
                result.cancel();
			return true;
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
			handleWeb(message);
			result.confirm("");
			return true;
		}

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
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
			if (!TextUtils.isEmpty(title)) {
				mTitle.setMiddleText(title);
			}
		}
	}

	// Handles camera pictures: it copies each one with the right rotation, checks the total size,
	// and uploads the queue. It shares mAllImageList and uploadFileNum with the activity.
	class HandlePhoto {

		/**
		 * Returns null for an empty path or a failed copy. Otherwise it returns an item whose path
		 * and small path point to the rotated copy and whose tmpPath is the camera original; it is
		 * marked as non-album, so clearSubWorkData later deletes that original.
		 */
		private PhotoItem updatePic(String path) {
			PhotoItem item = new PhotoItem();
			if (TextUtils.isEmpty(path)) {
				item = null;
			} else {
				// The file name comes from SystemClock.currentThreadTimeMillis, which is the CPU
				// time of the current thread, not wall-clock time.
				String newFilePath = TMEP_FILE_PATH + SystemClock.currentThreadTimeMillis() + ".jpg";
				try {
					cpFile(path, newFilePath);
				} catch (Exception e) {
					return null;
				}
				item.setCkecked(true);
				item.setPath(newFilePath);
				item.setSmallPath(newFilePath);
				item.setTmpPath(path);
				item.setAlbum(false);
			}
			return item;
		}

		/**
		 * Adds the sizes of all queued files and the new file and compares the sum with 100 × 1024
		 * × 1024 = 104,857,600 bytes. With 60 MB queued and a 50 MB shot the sum is 110 MB, so the
		 * toast shows, the camera original is deleted and the method returns false.
		 */
		private boolean checkFileSize(PhotoItem item) {
			long fileSize = 0;
			// 已添文件大小
			for (PhotoItem tmp : mAllImageList) {
				File img = new File(tmp.getPath());
				fileSize += img.length();
			}
			// 将要添加文件大小
			File img = new File(item.getPath());
			// 文件大小不能大于100M
			boolean z;
			if (fileSize + img.length() >100 * 1024 * 1024) {
				delayShowToast();
				File tmpFile = new File(item.getTmpPath());
				if (tmpFile != null && tmpFile.exists()) {
					tmpFile.delete();
				}
				z = false;
			} else {
				z = true;
			}
			return z;
		}

		private void delayShowToast() {
			// Posts the toast one second later through a Handler on the calling thread's looper.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					ToastUtils.show(BridgeWebActivity.this, "源文件最多100M", 1);
				}
			}, 1000);
		}

		/**
		 * Does nothing when the queue is empty. It adds the queued count to uploadFileNum before
		 * sending, so 2 earlier pictures plus 3 now make 5, and further picks are refused. It
		 * clears the queue before the asynchronous upload returns.
		 */
		private void uploadPic() {
			final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(BridgeWebActivity.this);
            UploadController fileUploadLogic = new UploadController();

            if (mAllImageList.size() > 0) {
				progress.showLoading(false);
				uploadFileNum = mAllImageList.size() + uploadFileNum;// 这次上传后的总的图片数量
				// 用于上传的图片的路径数组
				List<String> arrFiles = new ArrayList<String>(0);

				// 本次要上传的图片
				for(PhotoItem item : mAllImageList){
					arrFiles.add(item.getPath());
				}
				mAllImageList.clear();
                fileUploadLogic.uploadFiles(arrFiles, true, new ZBJCallback<UploadResultResponse>() {
                    @Override
                    public void onComplete(ZBJResponseData responseData) {
                        if (responseData.getResultCode() != 0) {
                            progress.dismisLoading();
                            // Result code 2 shows the server's own message; any other non-zero
                            // code shows a generic upload-failed toast.
                            if(responseData.getResultCode() == 2){
                                ToastUtils.show(BridgeWebActivity.this, responseData.getErrMsg(), 1);
                            }else{
                                ToastUtils.show(BridgeWebActivity.this, "上传失败", 1);
                            }
                        }else{
                            UploadResultResponse uploadRes = (UploadResultResponse) responseData.getResponseInnerParams();
                            List<UploadResultObject> listUploadRes = uploadRes.getResultObjects();
                            ArrayList<FileItemToWeb> resultFiles = new ArrayList<FileItemToWeb>(0);
                            // Copies each upload result into a FileItemToWeb, with the file size
                            // turned into a string, to build the JSON array for the page.
                            Iterator<UploadResultObject> iter = listUploadRes.iterator();
                            while (iter.hasNext()) {
                                UploadResultObject tmpResObj = iter.next();
                                FileItemToWeb tmpObj = new FileItemToWeb();
                                tmpObj.setFileKey(tmpResObj.getFilename());
                                tmpObj.setFilesize("" + tmpResObj.getFilesize());
                                tmpObj.setFilext(tmpResObj.getFilext());
                                tmpObj.setOfilename(tmpResObj.getOfilename());
                                resultFiles.add(tmpObj);
                            }
                            String fileList = JSONHelper.arrayToJson(resultFiles);
                            progress.dismisLoading();
                            // Sends the array to the page by running Bridge.callByNative with a
                            // script that calls vmRender.addFile.
                            webView.loadUrl("javascript:Bridge.callByNative({script: 'vmRender.addFile(" + fileList + ")'})");

                        }
                    }
                });
			}
		}
	}

	// Downloads are not handled here. The URL goes to whatever app handles ACTION_VIEW, and this
	// screen closes.
	private class MyWebViewDownLoadListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
				long contentLength) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
			finish();
		}

	}

	// With a cached user it loads breakUrl; pages whose URL contains "bajietong-list.html" switch
	// the WebView to LOAD_NO_CACHE, and that mode stays for every later load. With no user it
	// clears all cookies and loads the raw url extra. Any exception is ignored.
	private void refresh() {
		try {
			UserInfo user = UserCache.getInstance().getUser();
			if (user != null) {
				StringBuffer builder = new StringBuffer();
				builder.append(breakUrl);
				currentURL = builder.toString();
				Log.d("----webmsg----",""+currentURL);
				if(currentURL.contains("bajietong-list.html")){
					webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
				}
				webView.loadUrl(currentURL);
			} else {
				// CookieSyncManager.createInstance must come before getInstance; sync pushes the
				// cleared cookie store to storage.
				CookieSyncManager.createInstance(this);
				CookieManager cookieManager = CookieManager.getInstance();
				cookieManager.setAcceptCookie(true);
				cookieManager.removeAllCookie();
				CookieSyncManager.getInstance().sync();
				currentURL = url;
				webView.loadUrl(url);
			}
		} catch (Exception e) {

		}
	}

	private class HelloWebViewClient extends WebViewClient {
		@Override
        public void onPageStarted(WebView view, String url, Bitmap bitmap) {
             super.onPageStarted(view, url, bitmap);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
			interceptUrl(view, url);
			return true;
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Logs the SSL error and leaves the decision to the base class.
			Log.i("----webclient--onReceivedSslError--", ""+error);
			super.onReceivedSslError(view, handler, error);
		}

        @Override
        public void onPageFinished(WebView view, String url) {
             super.onPageFinished(view, url);
			String title = view.getTitle();
			if (!TextUtils.isEmpty(title)) {
				mTitle.setMiddleText(title);
			}
			pageFinished(view, url);
			currentURL = url;
        }

    }

	// A tel: or mqqwpa: link opens in another app. An http or https link for which Util.isOwnSite
	// is false opens in an external app. Anything else, including own-site pages, loads in this
	// WebView and becomes currentURL. If no app can open a link, the failure is ignored.
	public void interceptUrl(WebView view, String url) {
		if (url.startsWith("tel:") || url.startsWith("mqqwpa:")) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);
			} catch (Exception e) {
			}
		} else if (url.startsWith("http") && !Util.isOwnSite(url)) {
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (ActivityNotFoundException e) {
			}
		} else {
			currentURL = url;
			view.loadUrl(url);
		}
	}

	/*
	 * webview加载完毕后可以进行的操作
	 */
	protected void pageFinished(WebView view, String url) {
		if (webView != null && webView.canGoBack()) {
			mTitle.setCloseVisibleState(true);
		} else {
			mTitle.setCloseVisibleState(false);
		}
	}

	/**
	 * 处理网页通过prompt发来的消息
	 * @param message
	 */

    void handleWeb(String message) {
        Log.i(TAG, "----webmsg----: " + message);
		try {
			JSONObject input = new JSONObject(message);
			String token = input.getString("token");
			String name = input.optString("name","");
			JSONObject param = input.getJSONObject("param");
			if (TextUtils.isEmpty(name)) {
				// The ret string goes to the handler registered under the same token, inside the
				// message data under the key "ret".
				String ret = input.getString("ret");
				Bundle data = new Bundle();
				data.putString("ret", ret);
				Message msg = new Message();
				msg.setData(data);
				callbacks.get(token).handleMessage(msg);
			} else if(name.equals("topage")){
				finish();
			}else if(name.equals("updateTit")){//更新页面标题
				// Decodes the title with the platform's default charset, because the
				// single-argument URLDecoder.decode is used.
				mTitle.setMiddleText(URLDecoder.decode(param.optString("title")));
			}else if(name.equals("closeWeb")){//关闭网页并更新订单列表的标志位
				// Only "1" closes the page and flags the order list for refresh; any other value
				// is ignored.
				if(param.optString("isRefresh").equals("1")){
					ApplicationGlobal.isOrderNeedRefresh = true;
					finish();
				}
			}else if(name.equals("fileNum")){
				// The page reports how many files it already holds, and this replaces the local
				// count; reporting 2 leaves 3 of the 5 slots free.
				String fileNum = param.optString("info");
                if(!TextUtils.isEmpty(fileNum)){
					uploadFileNum = Integer.parseInt(fileNum);
                }
			}else if(name.equals("openInNew")){//技能管理
				openSkillManage(input);
			}else if(name.equals("contact")){//联系雇主
				// Each privilege code passed to checkPrivilege gates one action; failing the check
				// shows the no-permission message and nothing else.
				if(!userInfoLogic.checkPrivilege("dp1-dd1-zb1-018")){
					showNoPermissionMessage();
				}else{
					doContact(param.optString("taskid"));
				}
			}else if(name.equals("cashPayment")){
				crashPay(input);
			}else if(name.equals("payforSecurity")){
				insurancePay(input);
			}else if(name.equals("viewScheme")){//查看预报价
				checkQuote(input);
			}else if(name.equals("commitScheme")){//填写预报价
				fillQuoto(input);
			}else if(name.equals("editScheme")){//修改预报价
				modifyQuoto(input);
			}else if(name.equals("phoneNumber")){
				String number = param.optString("number");
				if(TextUtils.isEmpty(number)){
					ToastUtils.show(BridgeWebActivity.this, "电话号码为空", 1);
				}else{
					contactByPhone(number);
				}
			}else if(name.equals("identification")){
				goRealNameCheck();
			}
            //webh5://oneLevelCategory  入驻类目
            else if("oneLevelCategory".equals(name)){
                goTurnIntoServer();
            }
			//询问雇主情况 webh5://consultantHelp
            else if("consultantHelp".equals(name)){
				tradeEmployerHelp(input);
			}
			//沟通雇主 webh5://chat
            else if("chat".equals(name)){
				doChat();
			}
			//跟单沟单 webh5://documentaryAdd
            else if("documentaryAdd".equals(name)){
				addFollowOrder(input);
			}
			//与雇主完成签约 webh5://documentaryFinish
            else if("documentaryFinish".equals(name)){

				if(!userInfoLogic.checkPrivilege("dp1-dd1-zb1-003")){
					showNoPermissionMessage();
				}else{
					contractEmployer(input);
				}
			}
			//首次放单 webh5://firstGiveUp
            else if("firstGiveUp".equals(name)){
                orderDetailBtnListener.goRefuseCRMOrderWeb(""+mOrderId);
			}
			//搁置订单 webh5://documentaryHoldOn
            else if("documentaryHoldOn".equals(name)){
				TCAgent.onEvent(this,"招标二次跟单");
				holdAlready(input);
			}
            /* 上传文件相关 */
              else if("uploadPhoto".equals(name)){
				// 5 minus uploadFileNum is the number of free slots; with uploadFileNum at 5 it is
				// 0, so only the toast shows. Otherwise the permission check runs, and
				// canReadSDCard opens the album.
				if((5-uploadFileNum) <= 0){
					ToastUtils.show(BridgeWebActivity.this,"最多一次只能传5张",1);
				}else{
					checkReadSDCard();
				}
			}
			else if("uploadCamera".equals(name)){
				// Uses the same free-slot check, then opens the camera directly.
				if((5-uploadFileNum) <= 0){
					ToastUtils.show(BridgeWebActivity.this,"最多一次只能传5张",1);
				}else{
					openCamera();
				}
			}else if("delivery".equals(name)||"requestPayout".equals(name)){
				// An empty itemId becomes step 0, but taskId and maxPrice are parsed with no
				// default.
				long step =  Long.parseLong(param.optString("itemId").equals("")?"0":param.optString("itemId"));

				if(!userInfoLogic.checkPrivilege("dp1-dd1-zb1-013")){
					showNoPermissionMessage();
				}else{
					TCAgent.onEvent(this, "招标申请付款");
					orderDetailBtnListener.doAcceptSourceFile(Long.parseLong(param.optString("taskId")),step,Double.parseDouble(param.optString("maxPrice")));
				}
			}else if("uploadFile".equals(name)){
				// An empty processid becomes step 0, the same way itemId does for delivery.
				long step =  Long.parseLong(param.optString("processid").equals("")?"0":param.optString("processid"));


				if(!userInfoLogic.checkPrivilege("dp1-dd1-zb1-008")){
					showNoPermissionMessage();
				}else{
					orderDetailBtnListener.doUploadSourceFile(Long.parseLong(param.optString("taskId")),step);
				}
			}
              else if("remindTrust".equals(name)){
				if(!userInfoLogic.checkPrivilege("dp1-dd1-zb1-011")){
					showNoPermissionMessage();
				}else{
					orderDetailBtnListener.showRemindHostDialog(Double.parseDouble(param.optString("hostedAmount")),
							Long.parseLong(param.optString("taskId")), currentURL, true);
				}
			}
			//雇主评价 webh5://employerEvaluation
            else if("employerEvaluation".equals(name)||"evaluationUpdate".equals(name)){
				// Two names share this branch, and each has its own privilege. The early return
				// ends handleWeb when the check fails.
				boolean isUpdateEvaluation;
				if("evaluationUpdate".equals(name)){
					if(!userInfoLogic.checkPrivilege("dp1-dd1-zb1-016")){
						showNoPermissionMessage();
						return;
					}else{
						isUpdateEvaluation=true;
					}

				}else{
					if(!userInfoLogic.checkPrivilege("dp1-dd1-zb1-014")){
						showNoPermissionMessage();
						return;
					}else{
						isUpdateEvaluation=false;
						TCAgent.onEvent(this, "招标评价");
					}
				}
				// secondeCategoryId stays 0 unless the intent carries a DATA_PARAS map; the map
				// must hold a Long under that key for the cast.
				long secondeCategoryId = 0;
				Bundle bundle = getIntent().getExtras();
				if(bundle != null && bundle.getSerializable(DATA_PARAS) != null){
					secondeCategoryId = (Long) ((HashMap)bundle.getSerializable(DATA_PARAS)).get("secondeCategoryId");
				}
				orderDetailBtnListener.doEvaluateEmployer(Long.parseLong(param.optString("taskId")),secondeCategoryId,isUpdateEvaluation);
			}
             else if("caseRefer".equals(name)){
				if(!userInfoLogic.checkPrivilege("dp1-dd1-zb1-004")){
					showNoPermissionMessage();
				}else{
				TCAgent.onEvent(this, "招标提交案例");
				// getLong throws when workid or taskid is missing, and the message is then dropped
				// in the JSONException handler.
				long workId = param.getLong("workid");
				long taskId = param.getLong("taskid");
				orderDetailBtnListener.goSubmitCase(taskId,workId);
				}
			}
			//案例列表 webh5://caseCheck
            else if("caseCheck".equals(name)){
				if(!userInfoLogic.checkPrivilege("dp1-dd1-zb1-004")){
					showNoPermissionMessage();
				}else{
					long workId = param.getLong("workid");
					orderDetailBtnListener.goSubmitedCaseList(workId);
				}
			}

			else if ("agreement".equals(name)) {
				// With no pid a value-added order is created; with a pid a special order is
				// created for it. Both open the agreement page at url once the order succeeds.
				if(TextUtils.isEmpty(param.optString("pid"))){
					createVasOrderApp(param.optString("url"));
				}else{
					createSpecialOrderApp(param.optString("pid"),param.optString("url"));
				}

			}else if("pass".equals(name) && "OK".equals(param.optString("passState"))){
				refreshUserInfo();
				// From the user center it steps back in history and opens the demand hall on top;
				// from anywhere else it just closes.
				if(blnFromUserCenter){
					webView.goBack();
					goZhongbao();
				}else{
					finish();
				}
			}
            else if(name.equals("processClick")){
				// contracturl is relative and gets the base web URL; category chooses the contract
				// type.
				String url = Config.JAVA_WEB_BASE_RUL+param.optString("contracturl");
				int type = param.optInt("category");
				goContractWebWithLogin(type, url);
			}
			else if(name.equals("refreshWorkbench")){
				ApplicationGlobal.isOrderNeedRefresh = true;
				finish();
			}
            else if(name.equals("decliningTheOrder")){
				if(!userInfoLogic.checkPrivilege("dp1-dd1-1v1-003")){
					showNoPermissionMessage();
				}else{
					orderDetailBtnListener.doRefuseOrder(Long.parseLong(param.optString("taskId")),currentURL,true);
				}
			}
			else if(name.equals("hotshop")){
				int type = param.optInt("category");
				getHotShopMoney(type);
			}

            /*接单前检查是否已签署服务费协议*/
            else if(name.equals("acceptingTheOrder")){
				if(!userInfoLogic.checkPrivilege("dp1-dd1-1v1-002")){
					showNoPermissionMessage();
				}
				else{
					final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
					progress.showLoading();
					IsAgreeFeeRequest request = new IsAgreeFeeRequest();
					new OrderLogic(this).isAgreeFee(request, new ZBJCallback<IsAgreeFeeResponse>() {
                        @Override
                        public void onComplete(ZBJResponseData zbjResponseData) {
							progress.dismisLoading();
                            if(zbjResponseData.getResultCode() ==0 ){
								IsAgreeFeeResponse response =(IsAgreeFeeResponse) zbjResponseData.getResponseInnerParams();
								if(response.isAgreeFee()){
									orderDetailBtnListener.doComAcceptOrder(Long.parseLong(param.optString("taskId")), currentURL, true);
								}else{
									showAgreeFeeDialog();
								}
							}
                        }
                    });

				}
			}
			else if("goHomePage".equals(name)){
				Intent intent = new Intent(this, MainFragmentActivity.class);
				// Brings the existing main screen forward instead of stacking a new one, and asks
				// it to show page 0.
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				Bundle bundle = new Bundle();
				bundle.putInt("goToPageNum", 0);
				intent.putExtras(bundle);
				startActivity(intent);
			}
            else if("categorySimple".equals(name)){
				finish();
			}
			/**
             * 主动分享
             */
            else if("shareOut".equals(name)){
                // Every text field is URL-decoded as UTF-8. shareType and showType become 0 when
                // missing, because optInt replaces the initial -1 and 0.
                JSONObject shareContent = param.getJSONObject("shareContent");
                String title="";
                String content="";
                String url="";
                String imgURL="";
                int shareType=-1;
                int showType=0;
                try {
                    title= URLDecoder.decode(shareContent.optString("title"), "utf-8");
                    content= URLDecoder.decode(shareContent.optString("content"), "utf-8");
                    url=  URLDecoder.decode(shareContent.optString("url"), "utf-8");
                    imgURL = URLDecoder.decode(shareContent.optString("img"), "utf-8"); //图片链接
                    shareType = shareContent.optInt("shareType");
                    showType = shareContent.optInt("showType");
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                ZBJShareEntity zbjShareEntity = ZBJShare.getShareEntity(content,title,url,imgURL,0,shareType,showType);
                ZBJShare shareUtils = new ZBJShare(this, zbjShareEntity,null);
                shareUtils.showDialog();
            }



			else{
				// Names not matched above, including promise and agreement names and "pass"
				// without OK, are handled as result or info messages.
				employerLiability(input);
			}
		} catch (JSONException ex) {
            Log.e(TAG, ex.toString());
		}
	}

	// Tells the user the fee rules are unsigned. The rules page that opens is one of two, chosen
	// by the cached user's isOpenShopInTianpeng flag; it is opened from onDismissListener, and the
	// other two listener methods do nothing.
	private  void showAgreeFeeDialog(){
		String[] str = { "取消", "立即签署" };
		BaseNoticeWindow.OnButtonListener listener = new BaseNoticeWindow.OnButtonListener() {

			@Override
			public void onSureListener(View v) {

			}

			@Override
			public void onDiscardListener(View v) {

			}

			@Override
			public void onDismissListener(View v,int nType) {
				String title = UserCache.getInstance().getUser().isOpenShopInTianpeng()?"tp-extraction-rules.html"
                :"zbj-extraction-rules.html";
				String url = Config.JAVA_WEB_BASE_RUL + title;
				Intent intent = new Intent(BridgeWebActivity.this, AgreeFeeWebActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString(KEY_URL,url);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		};
		box = new ZBJMessageBox.Builder(this).setText(UserCache.getInstance().getUser().isOpenShopInTianpeng()?"您尚未签署《天蓬网技术服务费提取规则》，无法进行后续交易 ":"您尚未签署《猪八戒网技术服务费提取规则》，无法进行后续交易").setTitle("提示").
				setButtonText(str).setListener(listener)
				.build();
		box.showBox();
	}
	@Override
	protected void canOpenCamera() {
		super.canOpenCamera();

	}

	@Override
	protected void canReadSDCard() {
		super.canReadSDCard();
		openPicture();
	}

	// Shows the purchase dialog only when the request succeeds and its list is not empty; type
	// becomes the request's version and is passed on to the dialog.
	private void getHotShopMoney(final int type){
		if (orderLogic == null) {
			orderLogic = new OrderLogic(this);
		}
		HotShopMoneyRequest request = new HotShopMoneyRequest();
		request.setVersion(type);
		orderLogic.getWangpuPrice(request, new ZBJCallback<HotShopMoneyResponse>() {
			@Override
			public void onComplete(ZBJResponseData zbjResponseData) {
				if (zbjResponseData.getResultCode() == 0) {
					HotShopMoneyResponse response = (HotShopMoneyResponse) zbjResponseData.getResponseInnerParams();
					if(response.getList().size() != 0){
						HotBuyDialog dialog = new HotBuyDialog(
								BridgeWebActivity.this, R.style.custom_dialog);
						dialog.setData(BridgeWebActivity.this, response,type);
						dialog.show();
					}
				}
			}
		});
	}

	// Reloads the current page first, even when url is empty and the method then returns. A
	// relative url gets the base web URL. The agreement screen receives the mOrderId that the
	// calling order callback has just stored.
	private void goBajieAgreement(String url) {
		webView.reload();
		if(!TextUtils.isEmpty(url)&&(!url.startsWith("http")&&!url.startsWith("https"))){
			url = Config.JAVA_WEB_BASE_RUL + url;
		}else if(TextUtils.isEmpty(url)){
			return;
		}
		Intent intent = new Intent(this, AgreementWebActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString(KEY_URL, url);
		bundle.putString(KEY_TITLE, "服务协议");
		bundle.putLong(ORDER_ID,mOrderId);
		intent.putExtras(bundle);
		startActivity(intent);
		overridePendingTransition(R.anim.bottom_in, 0);
	}

	// Without a bound mobile number it asks the user to bind one. Otherwise the switch config
	// decides: private account open calls the real number; parallel mode shows a choice; anything
	// else checks the order state. If the config has not loaded yet, it loads it and runs
	// doContact again on success.
	private void doContact(String strTaskId) {
		if (TextUtils.isEmpty(UserCache.getInstance().getUser().getUsermobile())) {
			showBindPhone();
		} else {

            //根据开关配置决定联系方式
            SwitchConfig switchConfig = SwitchConfig.getInstance();
			if (switchConfig.isLoadConfigSuccess()) {
				if (switchConfig.isHasOpenPrivateAccount()) {
					contactByRealPhone(strTaskId);
				} else {
					if (switchConfig.isPrivateAccountOrParallel()) {
						showChoiceListDialog(strTaskId);
					} else {
						handleNextStep(strTaskId);
					}
				}
			} else {
				SwitchConfig.getInstance().loadSwitchConfig(this,new SwitchConfig.LoadSwitchConfigCallback() {
					@Override
					public void loadResult(boolean isLoadSuccess) {
						if(isLoadSuccess){
							doContact(strTaskId);
						}else{
							ToastUtils.show(BridgeWebActivity.this, "获取配置失败，请稍后再试", 1);
						}
					}
				});
			}

		}
	}

	// Reads task_id and buyer_id from the extras, using 0 when they are missing, and calls doFuFu
	// from the base class with type 1. Without extras nothing happens.
	private void doChat() {
		Intent fromIntent = BridgeWebActivity.this.getIntent();
		Bundle fromBundle = fromIntent.getExtras();
		if (fromBundle != null) {
			long taskId = fromBundle.getLong("task_id");
			long buyerId = fromBundle.getLong("buyer_id");
			doFuFu(1, "" + buyerId, taskId);
		}
	}

	// Opens the virtual-number screen for this task and buyer; missing or unreadable extras are
	// sent as 0.
	private void goVirtualPhoneActivity(){
		Intent fromIntent = this.getIntent();
		Bundle fromBundle = fromIntent.getExtras();
		long taskId = 0;
		long buyerId = 0;
		if (fromBundle != null) {
			try {
				taskId = fromBundle.getLong("task_id");
				buyerId = fromBundle.getLong("buyer_id");
			} catch (Exception e) {
			}
		}
		Intent intent = new Intent(BridgeWebActivity.this, VirtualPhoneActivity.class);
		Bundle bundle = new Bundle();

		bundle.putLong("buyer_id", buyerId);
		bundle.putLong("task_id", taskId);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	// Asks for the user's phone number for the task. On success the dialog offers index 0, that
	// number, and index 1, the private number screen. On failure it offers only index 0, the
	// private number screen.
	private void showChoiceListDialog(final String strTaskId){

		UserInfoLogic userInfoLogic = new UserInfoLogic(this);
		userInfoLogic.doGetUserTel(Long.parseLong(strTaskId),0, new ZBJCallback<TelJpResponse>() {
			@Override
			public void onComplete(ZBJResponseData responseData) {
				final List<String> itemList = new ArrayList<String>(2);
				ChoiceListDialog dialog = new ChoiceListDialog(BridgeWebActivity.this,"打电话",itemList);
				if (responseData.getResultCode() == 0) {
					TelJpResponse response = (TelJpResponse) responseData.getResponseInnerParams();
					itemList.add(response.getUserTel());
					itemList.add("使用隐私专属号码");
					dialog.setOnChoiceListItemClickListener(new ChoiceListDialog.OnChoiceListItemClickListener() {
						@Override
						public void onListItemClick(int index) {
							switch (index){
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
						public void onListItemClick(int index) {
							switch (index){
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



	// Dials the returned number directly; a failed request or a null response does nothing.
	private void contactByRealPhone(String strTaskId) {
		UserInfoLogic userInfoLogic = new UserInfoLogic(this);
		userInfoLogic.doGetUserTel(Long.parseLong(strTaskId),0, new ZBJCallback<TelJpResponse>() {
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

	// mode and directType come unboxed from the DATA_PARAS map; if they are missing, the exception
	// is printed and nothing happens. directType 2 is tested first, so mode 13 with directType 2
	// uses the direct-order status; then directType 3 or mode 13, then modes 12 and 11.
	private void handleNextStep(final String strTaskId) {
		Intent fromIntent = BridgeWebActivity.this.getIntent();
		Bundle fromBundle = fromIntent.getExtras();
		try {
			if(fromBundle != null){
				final int mode = (Integer) ((HashMap)fromBundle.getSerializable(DATA_PARAS)).get("mode");
				final int directType = (Integer) ((HashMap)fromBundle.getSerializable(DATA_PARAS)).get("directType");
				final GrabOrderLogic mGrabOrderLogic = new GrabOrderLogic(this);
                final  TaskLogic mTaskLogic = new TaskLogic(this);
				if(directType == 2){
					mGrabOrderLogic.doGetDirectOrderDetailStatus(Long.parseLong(strTaskId), new ZBJCallback<GrabOrderDetailStatusResponse>() {
						@Override
						public void onComplete(ZBJResponseData responseData) {
							if(responseData.getResultCode() == 0){
								GrabOrderDetailStatusResponse  mGrabOrderDetailStatusResponse = (GrabOrderDetailStatusResponse) responseData.getResponseInnerParams();
								handleGrabResponse(mGrabOrderDetailStatusResponse,mode,strTaskId);
							}
						}
					});
				}
				else if(directType == 3||mode == MODE_ZHAO_BIAO){
					mGrabOrderLogic.doGetGrabOrderDetailStatus(Long.parseLong(strTaskId), new ZBJCallback<GrabOrderDetailStatusResponse>() {
						@Override
						public void onComplete(ZBJResponseData responseData) {
							if(responseData.getResultCode() == 0){
								GrabOrderDetailStatusResponse  mGrabOrderDetailStatusResponse = (GrabOrderDetailStatusResponse) responseData.getResponseInnerParams();
								handleGrabResponse(mGrabOrderDetailStatusResponse,mode,strTaskId);
							}
						}
					},false);
				}else if(mode == MODE_GU_YONG||mode == MODE_GOU_MAIFUWU){

					mTaskLogic.doGetTradeBenchStatus(Long.parseLong(strTaskId),new ZBJCallback<GrabOrderDetailStatusResponse>() {
						@Override
						public void onComplete(ZBJResponseData responseData) {
							if(responseData.getResultCode() == 0){
								GrabOrderDetailStatusResponse  mGrabOrderDetailStatusResponse = (GrabOrderDetailStatusResponse) responseData.getResponseInnerParams();
								handleGrabResponse(mGrabOrderDetailStatusResponse,mode,strTaskId);
							}
						}
					},false);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// Only the last node in the status list counts. A nodeStatus of -1, or a dstate in the set
	// listed for the mode, opens the virtual-number screen; any other state shows the choice
	// dialog. Modes other than 11, 12 and 13 do nothing.
	private void handleGrabResponse(GrabOrderDetailStatusResponse mGrabOrderDetailStatusResponse,int mode,String strTaskId){
		if(mGrabOrderDetailStatusResponse != null){
			GrabOrderDetailStatusData mGrabOrderDetail = null;
			if(mGrabOrderDetailStatusResponse.getData().size() > 0){
				mGrabOrderDetail = mGrabOrderDetailStatusResponse.getData().get(mGrabOrderDetailStatusResponse.getData().size() -1);
			}
			if (mGrabOrderDetail == null) {
				ToastUtils.show(BridgeWebActivity.this, "获取节点信息出错", 1);
			} else {
				int dstate = Integer.parseInt(mGrabOrderDetail.getDstate());
				int nodeState = mGrabOrderDetail.getNodeStatus();
				if(mode == MODE_GU_YONG||mode == MODE_GOU_MAIFUWU){
					if(nodeState == -1){
						goVirtualPhoneActivity();
					}else{
						if(dstate == 10||dstate == 5){
							goVirtualPhoneActivity();
						}else{
							showChoiceListDialog(strTaskId);
						}
					}
				}
				else if(mode == MODE_ZHAO_BIAO){
					if(nodeState == -1){
						goVirtualPhoneActivity();
					}else{
						if(dstate == 10||dstate == 20||dstate == 30||dstate == 50||dstate==80||dstate==90){
							goVirtualPhoneActivity();
						}else{
							showChoiceListDialog(strTaskId);
						}
					}
				}
			}
		}

	}
	// Prompts for phone binding; choosing the binding button opens BindPhoneActivity from the
	// dismiss callback.
	public void showBindPhone(){
		String[] str = { "取消", "立即绑定" };
		BaseNoticeWindow.OnButtonListener listener = new BaseNoticeWindow.OnButtonListener() {

			@Override
			public void onSureListener(View v) {

			}

			@Override
			public void onDiscardListener(View v) {

			}

			@Override
			public void onDismissListener(View v,int nType) {
				Intent intent = new Intent(BridgeWebActivity.this, BindPhoneActivity.class);
				startActivity(intent);
			}
		};
		ZBJMessageBox lBox = new ZBJMessageBox.Builder(this).
				setText("尚未绑定手机，请绑定后联系雇主").
				setButtonColorIndex(1)
				.setButtonText(str).setListener(listener)
				.build();
		lBox.showBox();
	}

	// Sends a system-wide broadcast with this action so other registered screens refresh the
	// user's data.
	private void refreshUserInfo(){
		Intent refreshUserCenterIntent = new Intent();
		refreshUserCenterIntent.setAction("android.intent.action.updatefacereceiver");
		sendBroadcast(refreshUserCenterIntent);
	}

	// Opens the demand hall with trade_mode 4.
	private void goZhongbao(){
		Intent rewardIntent = new Intent(BridgeWebActivity.this, DemandHallActivity.class);
		Bundle rewardBundle = new Bundle();
		rewardBundle.putInt("trade_mode", 4);
		rewardIntent.putExtras(rewardBundle);
		startActivity(rewardIntent);
	}

	// Handles the promise and agreement names that reach employerLiability with result 1. Promise
	// names open a logged-in agreement page; agreement names create an order of type 1, 2 or 4.
	// "category" finishes with result 111. A name matches at most one of the separate if chains.
	private void doAccept(String name) {
		if (name.equals("finishPromise")) {
			payType = 0;
			String targetUrl = Config.JAVA_WEB_BASE_RUL + "finish-agreement.html";
			commonWebLogin(targetUrl);
		} else if (name.equals("finishAgreement")) {
			payType = 0;
			createOrder(1, 0, 2, 2);
		}
		if (name.equals("originalPromise")) {
			payType = 1;
			String targetUrl = Config.JAVA_WEB_BASE_RUL + "original-agreement.html";
			commonWebLogin(targetUrl);
		} else if (name.equals("originalAgreement")) {
			payType = 1;
			createOrder(2, 0, 2, 2);
		}
		if (name.equals("safeguardPromise")) {
			payType = 2;
			String targetUrl = Config.JAVA_WEB_BASE_RUL + "safeguard-agreement.html";
			commonWebLogin(targetUrl);
		} else if (name.equals("safeguardAgreement")) {
			payType = 2;
			createOrder(4, 0, 2, 2);
		}
		if (name.equals("category")) {
			ToastUtils.show(BridgeWebActivity.this, "入驻成功", 2);
			setResult(111);
			BridgeWebActivity.this.finish();
		}
	}

	// Asks the server for a logged-in version of targetUrl and opens it in a new instance of this
	// screen. IS_HAVE_URL keeps that URL from getting the base prefix.
	private void commonWebLogin(String targetUrl){
		final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
		progress.showLoading();
		CommonLoginWebRequest request = new CommonLoginWebRequest();
		request.setTargetUrl(targetUrl);
		new UserLogic(this).getCommonLoginWebUrl(request, new ZBJCallback<CommonLoginWebResponse>() {
			@Override
			public void onComplete(ZBJResponseData zbjResponseData) {
				progress.dismisLoading();
				if (zbjResponseData.getResultCode() == 0) {
					CommonLoginWebResponse response = (CommonLoginWebResponse) zbjResponseData.getResponseInnerParams();
					String finalUrl = response.getUrl();
                    Intent intent = new Intent(BridgeWebActivity.this, BridgeWebActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean(IS_HAVE_URL,true);
                    bundle.putString(KEY_URL, finalUrl);
                    intent.putExtras(bundle);
                    startActivity(intent);
				}
			}
		});
	}

	// Opens the contract page with the given type and an absolute URL, with an empty title and
	// on-off type -1.
	private void goContractWebWithLogin(int type,String url) {
		Intent intent = new Intent(this, ContractWebActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("contract_type", type);
		bundle.putString("contract_title", "");
		bundle.putInt("contract_on_off_type", -1);
		bundle.putString("contract_URL", url);
		intent.putExtras(bundle);
		startActivity(intent);
		overridePendingTransition(R.anim.bottom_in, 0);
	}


	// Does nothing without a cached user. It checks the pay status switch first: when on, it
	// creates the order and starts payment for the returned orderId; when off, it shows the
	// server's message. The progress view closes in every path that completes.
	private void createOrder(final int type, final int policyNum, final int policyType, final int from){
		if (UserCache.getInstance().getUser() != null) {
			GetPayStatusRequest requst = new GetPayStatusRequest();
			requst.setType(1);
            final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
            progress.showLoading();
            userInfoLogic.getPayStatus(requst, new ZBJCallback<GetPayStatusResponse>() {
                @Override
                public void onComplete(ZBJResponseData zbjResponseData) {
					GetPayStatusResponse response = (GetPayStatusResponse) zbjResponseData.getResponseInnerParams();
					if(response.isOffon()){
						conditionLogic.doAcceptPromisseFinish(type, policyNum, policyType, from, new ZBJCallback<CreatOrderResponse>() {
							@Override
							public void onComplete(ZBJResponseData responseData) {
								progress.dismisLoading();
								if (responseData.getResultCode() == 0) {
									CreatOrderResponse resposneParams = (CreatOrderResponse) responseData.getResponseInnerParams();
									PayLogic pl = new PayLogic(null);
									pl.goPay(BridgeWebActivity.this,resposneParams.orderId,null);
								}
							}
						},true);
					}else{
						progress.dismisLoading();
						ToastUtils.show(BridgeWebActivity.this,response.getMsg(), 1);
					}
                }
            });
		}
	}

	// The checks run in order. 0x1234 stops at once. 10000 reloads. 10086 reloads and sets
	// forceExitWeb only for REQUEST_CODE_ADD_RECORD. Request 0 handles a camera shot, and request
	// 1 with result 500 an album pick.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 0x1234) {
			return;
		}

		if (resultCode == 10000) {

			webView.loadUrl(currentURL);
		}else if(10086 == resultCode){
            forceExitWeb = requestCode == REQUEST_CODE_ADD_RECORD? true : false;
			webView.loadUrl(currentURL);

        }else if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				// A camera shot is copied, checked for size and checked against the free slots
				// before it joins the queue and the upload starts.
				PhotoItem item = mHandlePhoto.updatePic(picPath);
				if (item != null) {
					if (mHandlePhoto.checkFileSize(item)) {
						if ((ALBUM_MAX_NUM - uploadFileNum) > 0) {
							mAllImageList.add(item);
							mHandlePhoto.uploadPic();
						} else {
							ToastUtils.show(BridgeWebActivity.this, "最多一次只能传5张", 1);
						}
					} else {
						ToastUtils.show(BridgeWebActivity.this, "请重新拍照", 1);
					}
				}
			}
		} else if (requestCode == 1 && resultCode == 500) {// 选择相册后
			// The album returns the full selection, which replaces the queue instead of adding to
			// it.
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				mAllImageList = (ArrayList<PhotoItem>) bundle.getSerializable("photo_data");
				if ((ALBUM_MAX_NUM - uploadFileNum) > 0) {// 还能上传的图片数
					mHandlePhoto.uploadPic();
				} else {
					ToastUtils.show(BridgeWebActivity.this, "最多一次只能传5张", 1);
				}
			}
		}
	}


	// After a successful real-name check the cached user gets realstatus 2 and the current page
	// reloads; cancel, invalid session and failure do nothing.
	private void goRealNameCheck(){
		ZBJRealNameUtils.getInstance().doZBJRealName(BridgeWebActivity.this, new IZBJFaceCallback() {
			@Override
			public void onSuccess() {
				UserInfo user = UserCache.getInstance().getUser();
				if (user != null) {
					user.setRealstatus(2);
				}
				webView.loadUrl(currentURL);
			}
			@Override
			public void onCancel() {

			}
			@Override
			public void onSessionIDInvalid() {

			}
			@Override
			public void onFailed(int errCode) {

			}
		});
	}
	// Shows the reason menu anchored to view. A reason that allows input opens a text window,
	// whose text comes from the sure button's tag. Either way the reason is sent to doRefuse as a
	// one-item JSON list.
	private  void refuse(final OrderReasonResponse response,final View view,final long taskId){
		RefuseMenuDialog mRefauseMenu = new RefuseMenuDialog(BridgeWebActivity.this,response);
		mRefauseMenu.setButtonListener(new BaseNoticeWindow.OnButtonListener() {
			@Override
			public void onSureListener(View v) {
				OrderAnswerArray selectItem = (OrderAnswerArray)v.getTag();
				if(selectItem != null){
					if(selectItem.isAllowInput()){
						final OtherDiscardWindow mOtherWindow = new OtherDiscardWindow(BridgeWebActivity.this);
						mOtherWindow.setButtonListener(new BaseNoticeDialog.OnButtonListener() {
							@Override
							public void onDismissListener(View v, int nType) {
							}

							@Override
							public void onSureListener(View v) {
								List<OrderAnswerArrayItem> list = new ArrayList<>(1);
								OrderAnswerArrayItem  item = new OrderAnswerArrayItem();
								item.answerId = selectItem.getAnswerId();
								item.answerMessage = v.getTag().toString();
								list.add(item);
								doRefuse(taskId,listToJson(list));
							}

							@Override
							public void onDiscardListener(View v) {

							}
						});
						if(!TextUtils.isEmpty(selectItem.getAllowInputNote())){
							mOtherWindow.setTitle(selectItem.getAllowInputNote());
						}
						mOtherWindow.showDialog(view);
					}else{
						List<OrderAnswerArrayItem> list = new ArrayList<>(1);
						OrderAnswerArrayItem  item = new OrderAnswerArrayItem();
						item.answerId = selectItem.getAnswerId();
						list.add(item);
						doRefuse(taskId,listToJson(list));
					}
				}
			}

			@Override
			public void onDiscardListener(View v) {

			}

			@Override
			public void onDismissListener(View v, int nType) {

			}
		});
		mRefauseMenu.show(view);
	}


	// One chosen reason for listToJson; answerMessage stays null when the reason takes no text.
	private class OrderAnswerArrayItem{
		public int answerId;
		public String answerMessage;
	}

	// Flags the order list for refresh and closes whatever result code comes back.
	private void doRefuse(long taskId, String txt){
		TaskLogic taskLogic = new TaskLogic(BridgeWebActivity.this);
		final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(BridgeWebActivity.this);
		progress.showLoading();
		taskLogic.doGiveUpTask(taskId, txt, new ZBJCallback<RefuseOrderResponse>() {
			@Override
			public void onComplete(ZBJResponseData responseData) {
				progress.dismisLoading();
				ApplicationGlobal.isOrderNeedRefresh = true;
				finish();
			}
		},true);
	}

	private String listToJson(List<OrderAnswerArrayItem> list){
		return JSONHelper.objToJson(list);
	}

	// Reason type 1 comes from TaskCache when present and is otherwise fetched; the menu opens
	// anchored to the window's decor view.
	private  void getUpOrderHoldPlan(final  long taskId){
	  // 1：搁置原因
	  OrderReasonResponse response = TaskCache.getInstance().getReasonResponse(1);
	  if(response == null){
		  TaskLogic taskLogic = new TaskLogic(BridgeWebActivity.this);
		  final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(BridgeWebActivity.this);
		  progress.showLoading();
		  taskLogic.doGetReason(1, new ZBJCallback<OrderReasonResponse>() {
			  @Override
			  public void onComplete(ZBJResponseData responseData) {
				  if (responseData.getResultCode() == 0) {
					  refuse((OrderReasonResponse) responseData.getResponseInnerParams(),getWindow().getDecorView(),taskId);
				  }
				  progress.dismisLoading();
			  }
		  },true);
	  }else{
		  refuse(response,getWindow().getDecorView(),taskId);
	  }
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(webView != null){
				if (webView.canGoBack()&&!forceExitWeb) {
					webView.goBack();
                    webView.loadUrl("javascript:nativeCallWebForGoBack()");
				} else {
					finish();
					if(blnNeedAnim){
						this.overridePendingTransition (0, R.anim.bottom_out); //shut down
					}
				}
			}else{
				finish();
				if(blnNeedAnim){
					this.overridePendingTransition (0, R.anim.bottom_out); //shut down
				}
			}
		}
		return result;
	}

	// A result of 1 passes the command name to doAccept. Otherwise any non-empty info text is
	// URL-decoded and shown, unless it mentions a login from another phone.
	private void employerLiability(JSONObject input) throws JSONException {
		JSONObject param = input.getJSONObject("param");
		if (param.optInt("result", 0) == 1) {
			doAccept(input.optString("name", ""));
		} else if (param.optString("info") != null && !param.optString("info").equals("")) {
			String info = URLDecoder.decode(param.optString("info"));
			if (!info.contains("另一部手机登录")) {
				ToastUtils.show(BridgeWebActivity.this, info, 3);
			}
		}
	}

	// Result "1" opens the second-record screen and closes this one at once; result "0" loads the
	// hold reasons instead. A followType that is empty or the text "null" becomes 0.
	private void holdAlready(JSONObject input) throws JSONException {
		JSONObject param = input.getJSONObject("param");
		if ("1".equals(param.optString("result"))) {
			if (!userInfoLogic.checkPrivilege("dp1-dd1-zb1-004")) {
				showNoPermissionMessage();
			} else {
				long taskId = param.optLong("taskId");
				int followType = 0;
				String followTypeStr = param.optString("followType");
				if (!TextUtils.isEmpty(followTypeStr) && !followTypeStr.equalsIgnoreCase("null")) {
					followType = Integer.parseInt(followTypeStr);
				}
				Intent intent = new Intent(this, SecondOrderRecordActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("followType", followType);
				bundle.putLong("taskId", taskId);
				intent.putExtras(bundle);
				startActivityForResult(intent, 10090);
				finish();
			}
		} else if ("0".equals(param.optString("result"))) {
			if (!userInfoLogic.checkPrivilege("dp1-dd1-zb1-003")) {
				showNoPermissionMessage();
			} else {
				long taskId = param.optLong("taskId");
				getUpOrderHoldPlan(taskId);
			}
		}
	}

	// Result "1" opens the signed screen with followType 1 or -1; result "0" opens the unsigned
	// screen with followType 0 or -1. For example, followType "1" with result "0" sends 0.
	private void contractEmployer(JSONObject input) throws JSONException {
		JSONObject param = input.getJSONObject("param");
		long taskId = param.optLong("taskId");
		int followType = 0;
		String followTypeStr = param.optString("followType");
		if (!TextUtils.isEmpty(followTypeStr) && !followTypeStr.equalsIgnoreCase("null")) {
			followType = Integer.parseInt(followTypeStr);
		}
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		if ("1".equals(param.optString("result"))) {
			intent.setClass(this, FollowOrderYesActivity.class);
			bundle.putLong("taskId", taskId);
			if (followType == 1) {
				bundle.putInt("followType", 1);
			} else {
				bundle.putInt("followType", -1);
			}
		} else if ("0".equals(param.optString("result"))) {
			intent.setClass(this, FollowOrderNoActivity.class);
			if (followType == 1) {
				bundle.putInt("followType", 0);
			} else {
				bundle.putInt("followType", -1);
			}
			bundle.putLong("taskId", taskId);
		}
		intent.putExtras(bundle);
		startActivityForResult(intent, 10089);
	}

	// Uses REQUEST_CODE_ADD_RECORD, so a refresh result from that screen also forces the next back
	// to close this page.
	private void addFollowOrder(JSONObject input) throws JSONException {
		long taskId = input.getJSONObject("param").optLong("taskId");
		Intent intent = new Intent(this, AddOrderRecordActivity.class);
		Bundle bundle = new Bundle();
		bundle.putLong("taskId", taskId);
		intent.putExtras(bundle);
		startActivityForResult(intent, REQUEST_CODE_ADD_RECORD);
	}

	// Opens the help screen under request code 10088; its result is handled only by the
	// result-code checks in onActivityResult.
	private void tradeEmployerHelp(JSONObject input) throws JSONException {
		long taskId = input.getJSONObject("param").optLong("taskId");
		Intent intent = new Intent(this, BusinessHelpActivity.class);
		Bundle bundle = new Bundle();
		bundle.putLong("taskId", taskId);
		intent.putExtras(bundle);
		startActivityForResult(intent, 10088);
	}

	// Opens the category screen with no data and the top image shown, then closes this page.
	private void goTurnIntoServer() {
		Intent intent = new Intent(this, TurnIntoServerActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", null);
		bundle.putBoolean("blnShowTopImageView", true);
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}

	// displayType 2 opens the plan editor for the quote id in info; fillQuoto uses displayType 1
	// for a new quote.
	private void modifyQuoto(JSONObject input) throws JSONException {
		long quoteId = input.getJSONObject("param").getLong("info");
		Intent intent = new Intent(this, OfferPlanActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("displayType", 2);
		bundle.putLong("quoteId", quoteId);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	// Opens a new quote for this task and work; workid and taskid are both required.
	private void fillQuoto(JSONObject input) throws JSONException {
		JSONObject param = input.getJSONObject("param");
		long workId = param.getLong("workid");
		long taskId = param.getLong("taskid");
		Intent intent = new Intent(this, OfferPlanActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("displayType", 1);
		bundle.putLong("taskId", taskId);
		bundle.putLong("workId", workId);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	// Opens the read-only preview for the quote id given in info.
	private void checkQuote(JSONObject input) throws JSONException {
		long quoteId = input.getJSONObject("param").getLong("info");
		Intent intent = new Intent(this, OfferPlanPreviewActivity.class);
		Bundle bundle = new Bundle();
		bundle.putLong("offerPlanQuoteId", quoteId);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	// info is URL-encoded JSON holding policyNum, policyType and category. Categories 1, 2 and 3
	// set payType to 0, 1 and 2, and the category itself becomes the order type.
	private void insurancePay(JSONObject input) throws JSONException {
		String infoStr = URLDecoder.decode(input.getJSONObject("param").getString("info"));
		JSONObject infos = new JSONObject(infoStr);
		int policyNum = infos.getInt("policyNum");
		int policyType = infos.getInt("policyType");
		int type = infos.getInt("category");
		switch (type) {
			case 1:
				payType = 0;
				break;
			case 2:
				payType = 1;
				break;
			case 3:
				payType = 2;
				break;
			default:
				break;
		}
		createOrder(type, policyNum, policyType, 2);
	}

	// Categories 1 and 2 map to payType 0 and 1, while 3 and 4 both map to 2. The order is created
	// with no policy count and policy type 2.
	private void crashPay(JSONObject input) throws JSONException {
		int type = input.getJSONObject("param").getInt("category");
		switch (type) {
			case 1:
				payType = 0;
				break;
			case 2:
				payType = 1;
				break;
			case 3:
			case 4:
				payType = 2;
				break;
			default:
				break;
		}
		createOrder(type, 0, 2, 2);
	}

	// Points url at the skill page for the given categoryId, sets the title, clears back history
	// and reloads.
	private void openSkillManage(JSONObject input) throws JSONException {
		JSONObject param = input.getJSONObject("param");
		try {
			String inputUrl = "categoryId=" + param.optString("categoryId");
			url = "category-entered-nocrown.html?" + inputUrl;
			title = "技能管理";
			webView.clearHistory();
			refresh();
		} catch (Exception e) {
			ToastUtils.show(BridgeWebActivity.this, "无法正确打开浏览器，请检查您是否安装了浏览器", 1);
		}
	}

	// Passes the current queue and the number of free slots; with uploadFileNum at 2 the album may
	// return up to 3 pictures.
	private void openPicture() {
		Intent intent = new Intent(this, PhotoAlbumActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("photo_data", mAllImageList);
		bundle.putInt("photo_max_num", ALBUM_MAX_NUM - uploadFileNum);
		intent.putExtras(bundle);
		startActivityForResult(intent, TYPE_PICTURE);
	}

	// Refuses when five pictures are already queued. A null intent from ProjectUtils.usesCamera
	// shows the no_sd string instead of opening the camera.
	private void openCamera() {
		if (mAllImageList.size() >= ALBUM_MAX_NUM) {
			ToastUtils.show(BridgeWebActivity.this, "最多选择5张图片", 1);
		} else {
			String filename = "" + SystemClock.currentThreadTimeMillis();
			picPath = FILE_PATH + filename + ".jpg";
			Intent intent = ProjectUtils.usesCamera(picPath);
			if (intent == null) {
				ToastUtils.show(BridgeWebActivity.this, getString(R.string.no_sd), 1);
			} else {
				startActivityForResult(intent, TYPE_CAMERA);
			}
		}
	}

	// Stores the new orderId before opening the agreement, so goBajieAgreement forwards it.
	private void createVasOrderApp(final String url) {
		final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
		progress.showLoading();
		payLogic.createVasOrderApp(new BaseRequest(), new ZBJCallback<CreateVasOrderAppResponse>() {
			@Override
			public void onComplete(ZBJResponseData zbjResponseData) {
				progress.dismisLoading();
				if (zbjResponseData.getResultCode() == 0) {
					CreateVasOrderAppResponse response = (CreateVasOrderAppResponse) zbjResponseData.getResponseInnerParams();
					mOrderId = response.getOrderId();
					if (!TextUtils.isEmpty(url)) {
						goBajieAgreement(url);
					}
				}
			}
		});
	}

	// Creates a type-2 order for package pid, stores its orderId, and then opens the agreement
	// when url is set.
	private void createSpecialOrderApp(String pid, final String url) {
		final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
		progress.showLoading();
		CreateSpecialOrderAppRequest request = new CreateSpecialOrderAppRequest();
		request.setPac_id(pid);
		request.setType(2);
		payLogic.createSpecialOrderApp(request, new ZBJCallback<CreateSpecialOrderAppResponse>() {
			@Override
			public void onComplete(ZBJResponseData zbjResponseData) {
				progress.dismisLoading();
				if (zbjResponseData.getResultCode() == 0) {
					CreateSpecialOrderAppResponse response = (CreateSpecialOrderAppResponse) zbjResponseData.getResponseInnerParams();
					mOrderId = response.getOrderId();
					if (!TextUtils.isEmpty(url)) {
						goBajieAgreement(url);
					}
				}
			}
		});
	}

	/**
	 * 按照Exif方向旋转图片后另存到新路径
	 */
	private void cpFile(String oldPath, String newPath) {
		// Reads the EXIF rotation, loads a rotated bitmap, compresses it to JPEG at quality 100 in
		// memory and writes it to newPath, replacing any old file. IOExceptions are only printed,
		// so updatePic's catch sees only unchecked exceptions from here.
		FileOutputStream out = null;
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		ProjectUtils.ExifInfo info = ProjectUtils.defineExifOrientation(oldPath);
		Bitmap bitmap = ProjectUtils.getRotateBitmap(oldPath, info.rotation);
		try {
			File newfile = new File(newPath);
			if (newfile.exists()) {
				newfile.delete();
			}
			out = new FileOutputStream(newfile);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			byte[] bytes = stream.toByteArray();
			out.write(bytes);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("platform", platform.getName());
		TCAgent.onEvent(BridgeWebActivity.this, "文章分享", "文章分享", map);
	}

	// Object behind window.Android; only methods marked @JavascriptInterface can be called from
	// the page.
	private class CallBack {
		@JavascriptInterface
		public void zbjCallNative(final String methodPara) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (!TextUtils.isEmpty(methodPara)) {
						try {
							String functionName =new JSONObject(methodPara).optString("functionName","");
							switch (functionName) {
								case "refuseSuccess":
									LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(BridgeWebActivity.this);
									// Local broadcast that tells an in-app receiver the refusal
									// succeeded, sent just before this page closes.
									Intent intent = new Intent("com.alvatia.app.grab$GrabOrderDialogStatusReceiver");
									localBroadcastManager.sendBroadcast(intent);
									finish();
									break;
								case "giveUpSuccess":
									ApplicationGlobal.isOrderNeedRefresh = true;
									finish();
									break;
								case "giveupError":
									ApplicationGlobal.isOrderNeedRefresh = true;
									finish();
									break;
								case "closeWeb":
									finish();
									break;
								case "closeCurrentWeb":
									if(webView != null && webView.canGoBack()){
										webView.goBack();
									}else{
										finish();
									}
									break;
								case "closeWebAndLoad":
									if(webView != null && webView.canGoBack()){
										webView.goBack();
										webView.reload();
									}else{
										finish();
									}
									break;
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				}
			});
		}

	}
}
