/*
 * Shows an ad page in a web view, and for a logged-in user first wraps the ad address in a signed
 * link to the server. onCreate reads adurl, title and isweb from the intent extras and configures
 * the web view. With isweb true it loads adUrl as is. Otherwise, for a logged-in user, it requests
 * the server time through timeCallback, while without a user it calls loadAdPage directly. Alerts
 * raised by page scripts act as commands to log in or close, and a login result restarts the time
 * request.
 */
package com.alvatia.app.main_frame.version;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvatia.af.BaseActivity;
import com.alvatia.af.BaseApplication;
import com.alvatia.app.user_center.LoginActivity;
import com.alvatia.config.Config;
import com.alvatia.im.cache.MD5;
import com.alvatia.model.user_center.UserInfo;
import com.alvatia.model.version.SystemTimeResponse;
import com.alvatia.net.ZbjDataCallBack;
import com.alvatia.secure.ZbjSecureUtils;
import com.alvatia.utils.Base64;
import com.alvatia.utils.StringUtils;
import com.alvatia.widget.ProgressWebView;
import com.alvatia.witkey.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import unnamed.AccountManager;
import unnamed.BidApi;

/**
 * 广告页面
 * 
 */
@SuppressLint("SetJavaScriptEnabled")
public class AdverNewWebActivity extends BaseActivity {

	AdverNewWebActivity activity = null;

	private ProgressWebView webView;
	private String title;
	// 广告地址
	private String adUrl;
	private String apiUrl;
	private BidApi timeLoader;

	private ZbjDataCallBack<SystemTimeResponse> timeCallback = new SystemTimeCallback(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.webview_new_main_layout);
		timeLoader = new BidApi(this);
		// 初始化回退按钮监听
		initBackButton();
		apiUrl = Config.PHP_API_URL + "/main/ClientToWeb";

		webView = (ProgressWebView) this.findViewById(R.id.webview_main);

		titleView = (TextView) findViewById(R.id.title);

		// A horizontal bar 6 pixels tall and full width, placed at 0,0 on top of the web view and
		// driven by onProgressChanged.
		progressBar = new ProgressBar(this, null,
				android.R.attr.progressBarStyleHorizontal);

		progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(
				AbsoluteLayout.LayoutParams.MATCH_PARENT, 6, 0, 0));

		webView.addView(progressBar);
		webView.setWebLoadListener(new WebLoadListener(this));
		Intent intent = this.getIntent();
		// getExtras must not be null here, or the getString calls below throw.
		Bundle bundle = intent.getExtras();
		adUrl = bundle.getString("adurl");
		title = bundle.getString("title");

		if (title != null && !title.equals("")) {
			titleView.setText(title);
		}

		boolean isWeb = bundle.getBoolean("isweb");

		// With an empty adurl none of the setup or loading runs and the web view stays blank.
		if (!StringUtils.isEmpty(adUrl)) {
			// 允许JavaScript执行
			webView.getSettings().setJavaScriptEnabled(true);

			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			webView.requestFocus();

			webView.getSettings().setSupportZoom(true);
			webView.getSettings().setUseWideViewPort(true);

			webView.getSettings().setBuiltInZoomControls(true);
			webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

			webView.setWebViewClient(new SslWebViewClient());
			// 与JS交互
			webView.setWebChromeClient(new JsAlertChromeClient());
			// 实现下载功能
			webView.setDownloadListener(new DownloadStartListener());

			if (!isWeb) {
				if (AccountManager.getInstance().getUserInfo() != null) {
					timeLoader.getSystemTime(timeCallback, false);
				} else {
					loadAdPage();
				}
			} else {
				webView.loadUrl(adUrl);
			}
		}
	}

	final void loadAdPage() {
		UserInfo userInfo = AccountManager.getInstance().getUserInfo();
		if (userInfo != null) {
			String userId = userInfo.getUser_id();
			/**
			 * u:用户id p:面广的url w:用户id+当前系统时间戳
			 */
			StringBuffer buffer = new StringBuffer();
			buffer.append(apiUrl);
			buffer.append("?u=");
			buffer.append(userId);
			// Repeats the user check already made above, so with a logged-in user the token is
			// always appended.
			if (AccountManager.getInstance().getUserInfo() != null) {
				buffer.append("&token=");
				buffer.append(AccountManager.getInstance().getUserInfo().getToken());
			}
			buffer.append("&p=");
			try {
				buffer.append(URLEncoder.encode(
						adUrl.replace("http://", ""), "utf-8"));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			buffer.append("&w=");

			long sysTime;
			// Estimates server time as the stored server time plus the local time elapsed since
			// Config.localtime, e.g. systime "1000000", localtime 400000 and now 450000 give
			// 1050000; with no stored server time the device clock is used.
			if (com.alvatia.config.Config.systime != null) {
				sysTime = Long.parseLong(com.alvatia.config.Config.systime)
						+ System.currentTimeMillis()
						- com.alvatia.config.Config.localtime;
			} else {
				sysTime = System.currentTimeMillis();
			}
			try {
				// The w value is the MD5 of the Base64 text of jmqqold applied to the user id
				// followed by sysTime, and the same sysTime is sent below as t.
				String content = new String(Base64.encodeBytes(ZbjSecureUtils
						.getInstance().jmqqold(
								(userId + sysTime).getBytes("utf-8"))));
				buffer.append(MD5.Md5(content));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			buffer.append("&t=");
			buffer.append(sysTime + "");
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

	private TextView titleView;

	private View backView;

	private void initBackButton() {
		backView = findViewById(R.id.back);
		backView.setOnClickListener(new BackClickListener(this));
	}

	private class SslWebViewClient extends WebViewClient {
		@Override
		public void onReceivedSslError(WebView view,
				SslErrorHandler handler, SslError error) {

			handler.cancel(); // 证书无效时不加载页面
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link opens inside this same web view rather than being handed to another app.
			view.loadUrl(url);
			return true;
		}
	}

	/* 设置下载监听 */
	private class DownloadStartListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			Uri uri = Uri.parse(url);
			// 使用浏览器下载
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			AdverNewWebActivity.this.startActivity(intent);
		}
	}

	private ProgressBar progressBar;

	class JsAlertChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			// Alert text "login" and "back" act as commands; cancel releases the waiting script
			// and returning true suppresses the default dialog, so other messages appear only
			// through showMessage.
			if (message.equals("login")) {
				startLoginActivity();
				result.cancel();
			} else if (message.equals("back")) {
				finish();
				result.cancel();
			} else {
				showMessage(message);
				result.cancel();
			}
			return true;
		}

		@Override
		public void onProgressChanged(WebView view, int progress) {
			// Hides the bar at 100 and shows it again when a later load reports lower progress.
			if (progress == 100) {
				progressBar.setVisibility(View.GONE);
			} else {
				if (progressBar.getVisibility() == View.GONE)
					progressBar.setVisibility(View.VISIBLE);
				progressBar.setProgress(progress);
			}
			super.onProgressChanged(view, progress);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 4660 with a user now logged in repeats the server time request; other
		// results leave the page as it is.
		if (resultCode == 4660) {
			if (AccountManager.getInstance().getUserInfo() != null) {
				timeLoader.getSystemTime(timeCallback, false);
			}
		}
	}

	private void startLoginActivity() {
		Intent intent = new Intent();
		intent.setClass(this, LoginActivity.class);
		// The origin value 10 is both passed as an extra and stored in
		// BaseApplication.activityFrom; request code 0 is what onActivityResult later receives.
		intent.putExtra("from", 10);
		BaseApplication.activityFrom = 10;
		startActivityForResult(intent, 0);
	}


	@Override
	protected void onDestroy() {
		// The web view is destroyed before super.onDestroy and the field cleared so the activity
		// no longer refers to it.
		webView.destroy();
		webView = null;
		super.onDestroy();
	}
}
