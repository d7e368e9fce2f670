/*
 * Shows an ad page in a plain web view, always through loadAdPage. For a logged-in user it builds
 * a signed server link around the ad address; otherwise it clears cookies and loads the address
 * directly. Page script alerts "login" and "back" open login or close the screen. A login result
 * code of 4660 runs loadAdPage again, so the signed link is built once the user exists. The back
 * view and share button get their listeners in initViews.
 */
package com.alvatia.app.main_frame.version;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.alvatia.af.BaseActivity;
import com.alvatia.af.BaseApplication;
import com.alvatia.app.user.LoginActivity;
import com.alvatia.config.Config;
import com.alvatia.secure.MD5;
import com.alvatia.model.user_center.UserInfo;
import com.alvatia.secure.ZbjSecureUtils;
import com.alvatia.utils.Base64;
import com.alvatia.utils.StringUtils;
import com.alvatia.witkey.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.telnoren.platform.utils.TimeUtils;

import unnamed.UserSessionManager;

/**
 * 广告页面
 * 
 */
@SuppressLint("SetJavaScriptEnabled")
public class AdverWebActivity extends BaseActivity {

	AdverWebActivity activity = null;

	WebView webView;
	// 广告地址
	private String adUrl;
	private String apiUrl;
	/**
	 * When true, the next alert that is neither "login" nor "back" is swallowed once and the flag
	 * cleared; when false such alerts fall to the WebView's default handling.
	 */
	boolean jsAlertPending;

    Button shareButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.webview_main_layout);
		// 初始化回退按钮监听
		initViews();
		apiUrl = Config.PHP_API_URL + "/main/ClientToWeb";

		webView = (WebView) this.findViewById(R.id.webview_main);

		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		// getExtras must not be null, and with an empty adurl no settings are applied and nothing
		// is loaded.
		adUrl = bundle.getString("adurl");

		if (!StringUtils.isEmpty(adUrl)) {
			// 允许JavaScript执行
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			webView.requestFocus();

			webView.getSettings().setSupportZoom(true);
			webView.getSettings().setUseWideViewPort(true);

			webView.getSettings().setBuiltInZoomControls(true);
			webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

			webView.setWebViewClient(new UrlWebViewClient());
			// 与JS交互
			webView.setWebChromeClient(new JsAlertChromeClient());
			// 实现下载功能
			webView.setDownloadListener(new AdverDownloadStartListener());

			loadAdPage();
		}
	}

	private void loadAdPage() {
		UserInfo userInfo = UserSessionManager.getInstance().getUserInfo();
		if (userInfo != null) {
			String userId = userInfo.getUser_id();
			/**
			 * u:用户id p:面广的url w:当前系统时间戳
			 */
			String systime = String.valueOf(TimeUtils.getCurrentMillisTime());
			StringBuffer buffer = new StringBuffer();
			buffer.append(apiUrl);
			buffer.append("?u=");
			buffer.append(userId);
			if (UserSessionManager.getInstance().getUserInfo() != null) {
				buffer.append("&token=");
				buffer.append(UserSessionManager.getInstance().getUserInfo().getToken());
			}
			buffer.append("&n=");
			buffer.append(systime);
			buffer.append("&p=");
			try {
				buffer.append(URLEncoder.encode(
						adUrl.replace("http://", ""), "utf-8"));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			buffer.append("&w=");
			// Unlike n, w and t use the stored Config.systime string as is, or the device clock
			// when it is empty.
			if(StringUtils.isEmpty(com.alvatia.config.Config.systime)){
				systime = System.currentTimeMillis() + "";
			}else{
				systime = com.alvatia.config.Config.systime;
			}
				
			try {
				// w is the MD5 of the Base64 text of jmqqold applied to that time alone, without
				// the user id, and the same time is sent as t.
				String content = new String(Base64.encodeBytes(ZbjSecureUtils
						.getInstance().jmqqold(
								(systime).getBytes("utf-8"))));
				buffer.append(MD5.Md5(content));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			buffer.append("&t=");
			buffer.append(systime + "");
			webView.loadUrl(buffer.toString());
		} else {
			 // Without a user all stored cookies are cleared before the raw ad address is loaded.
			 CookieSyncManager.createInstance(this);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			cookieManager.removeAllCookie();
			CookieSyncManager.getInstance().sync();
			webView.loadUrl(adUrl);
		}
	}

	private View backView;

	private void initViews() {
		backView = findViewById(R.id.back);
        shareButton = (Button)findViewById(R.id.call_share);
        shareButton.setOnClickListener(new ShareClickListener(this));
        backView.setOnClickListener(new CloseClickListener(this));
	}

	/* 设置下载监听 */
	private class AdverDownloadStartListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			Uri uri = Uri.parse(url);
			// 使用浏览器下载
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			AdverWebActivity.this.startActivity(intent);
		}
	}

	class JsAlertChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			if (message.equals("login")) {
				startLoginActivity();
				result.cancel();
			} else if (message.equals("back")) {
				finish();
				result.cancel();
			} else if (jsAlertPending) {
				jsAlertPending = false;
				result.cancel();
			} else {
				// Returning false lets the WebView handle the alert itself, without cancelling the
				// result here.
				return false;
			}
			return true;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// loadAdPage re-checks the logged-in user, so a login that did not complete falls back to
		// the cookie-cleared raw address.
		if (resultCode == 4660) {
			loadAdPage();
		}
	}

	private void startLoginActivity() {
		Intent intent = new Intent();
		intent.setClass(this, LoginActivity.class);
		intent.putExtra("from", 10);
		BaseApplication.activityFrom = 10;
		startActivityForResult(intent, 0);
	}

	private class UrlWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link opens inside this same web view.
			view.loadUrl(url);
			return true;
		}
	}
}
