/*
 * Shows a page in a ProgressWebView with a thin progress bar drawn along its top. If the isweb
 * extra is true, the given URL loads as is. Otherwise, for a logged-in user, service 75 is
 * requested first, and onSuccess or onFailed then calls loadWebUrl, which builds a signed
 * ClientToWeb URL. Logged-out users get their WebView cookies cleared and the raw URL. JS alerts
 * whose text is "login" or "back" open the login screen or close this one.
 */
package com.alvatia.witkey.activity;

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

import com.alvatia.config.Config;
import com.alvatia.im.cache.MD5;
import com.alvatia.model.user.UserInfo;
import com.alvatia.net.IResponse;
import com.alvatia.utils.Log;
import com.alvatia.utils.StringUtils;
import com.alvatia.utils.ZbjUtils;
import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.BaseApplication;
import com.alvatia.witkey.R;
import com.alvatia.witkey.model.user.SystemTimeRequest;
import com.alvatia.witkey.widgets.ProgressWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import unnamed.UserSession;

@SuppressLint("SetJavaScriptEnabled")
public class AdverNewWebActivity extends BaseActivity {
	
	private View backView;
	private String baseUrl ; 
	ProgressBar progressBar;
	private ProgressWebView webView;
	private String adUrl;
	AdverNewWebActivity activity = null;
	private String title;
	
	private TextView titleText;
	
	private String lastUrl = "";

   private SystemTimeRequest systemTimeRequest = null;
	
	/**
	 * The login activity's outcome is handled in onActivityResult by its result code alone;
	 * request code 0 is not checked.
	 */
	private void openLogin() {
		Intent intent = new Intent();
		intent.setClass(AdverNewWebActivity.this, LoginActivity.class);
		intent.putExtra("from", 10);
		BaseApplication.loginFrom = 10;
		startActivityForResult(intent, 0);
	}
	
	/**
	 * Builds baseUrl?u=<uid>&p=<encoded adUrl>&w=<MD5 of syjm(uid followed by time)>&t=<time>. For
	 * example, uid "42" at time 5100 hashes the bytes of "425100".
	 */
	private void loadWebUrl() {
		
		UserInfo userInfo = UserSession.getUserInfo();
		
		if (userInfo != null) {
			String uid = userInfo.getUser_id();
			
			StringBuffer buffer = new StringBuffer();
			buffer.append(baseUrl).append("?").append("u").append("=").append(uid).append("&").append("p").append("=");
			try {
				String tempUrl = adUrl.replace("http://", "");
				buffer.append(URLEncoder.encode(tempUrl, "utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			buffer.append("&").append("w").append("=");
			long time ;
			// Shifts the local clock by systime - localtime. For example, now 1000, systime 5000
			// and localtime 900 give 5100.
			if (Config.systime != null) {
				long sysTime = Long.parseLong(Config.systime);
				time = System.currentTimeMillis() + sysTime - Config.localtime;
				
			} else {
				time = System.currentTimeMillis();
			}
			try {
				StringBuffer data = new StringBuffer();
				data.append(uid).append(time);
				byte[] datas = ZbjUtils.getInstance().syjm(data.toString().getBytes("utf-8"));
				buffer.append(MD5.Md5(datas));
				
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			// The same time value goes into both the hash and the t parameter.
			buffer.append("&").append("t").append("=").append(time + "");
			
			Log.d("=------", buffer.toString());
			
			webView.loadUrl(buffer.toString());	
		} else {
		      //退出清除webview里的cookie
		        CookieSyncManager.createInstance(this);
		        CookieManager cookieManager = CookieManager.getInstance();
		        cookieManager.setAcceptCookie(true);
		        cookieManager.removeAllCookie();
		        CookieSyncManager.getInstance().sync();
	
		        //重新登录或未登录时载入原始链接，不需要拼装链接
		        webView.loadUrl(adUrl);
		}
	}
	
	private void initView() {
		backView = findViewById(R.id.back);
		backView.setOnClickListener(new BackClickListener5(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// After a successful login, the time request is repeated, so the page reloads signed for
		// the new user.
		if (resultCode == 4660) { // 0x1234，登录页返回的结果码
			if (UserSession.getUserInfo() != null) {
				systemTimeRequest = new SystemTimeRequest();
				mUserController.doRequest(75, systemTimeRequest);
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
	    activity = this;
		setContentView(R.layout.webview_new_main_layout);
		initView();
		
        baseUrl = Config.PHP_API_URL + "/main/" + "ClientToWeb";
		webView = (ProgressWebView) findViewById(R.id.webview_main);
		
		titleText = (TextView) findViewById(R.id.title);
	
	    //设置webView进度条
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        // The bar is 6 pixels tall, spans the full width and sits at (0,0) inside the web view.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, 6, 0, 0));
        webView.addView(progressBar);
        webView.setScrollListener(new WebProgressListener(this));
        
		Bundle bundle = this.getIntent().getExtras();
		adUrl = bundle.getString("adurl");
		title = bundle.getString("title");
		if (title != null && !title.equals("")) {
			titleText.setText(title);
		}
		
		// true skips both the time request and the signed URL.
		boolean direct = bundle.getBoolean("isweb");
		
		// With no adurl extra, no clients are installed and nothing is loaded.
		if (!StringUtils.isEmpty(adUrl)) {
			webView.getSettings().setJavaScriptEnabled(true);//启用js                                      
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);  
			webView.requestFocus();   
			webView.getSettings().setSupportZoom(true);
			webView.getSettings().setUseWideViewPort(true);
			webView.getSettings().setBuiltInZoomControls(true);
			webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			
		    webView.setWebViewClient(new SslTolerantWebViewClient());
		    webView.setWebChromeClient(new ProgressChromeClient());
		    webView.setDownloadListener(new WebDownloadStartListener());
			if (direct) {
				webView.loadUrl(adUrl);	
			} else {
				if (UserSession.getUserInfo() != null) {
					systemTimeRequest = new SystemTimeRequest();
					mUserController.doRequest(75, systemTimeRequest);
				} else {	
				    loadWebUrl(); 
				}
			}	
		}
	}
	
	/**
	 * Both outcomes load the page, so a failed time request still opens it, using the local clock
	 * if Config.systime is null.
	 */
	@Override
	public void onSuccess(int serviceId) {
		loadWebUrl();
		super.onSuccess(serviceId);
	}
	
	@Override
	public void onFailed(int serviceId, IResponse response) {
		loadWebUrl();
		super.onFailed(serviceId, response);
	}
	
	@Override
	protected void onDestroy() {
		
		// The WebView is destroyed before super.onDestroy, and the field is cleared.
		webView.destroy();
		webView = null;
		
		super.onDestroy();
	}
	

	//处理SSL异常
	private class SslTolerantWebViewClient extends WebViewClient {
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// cancel() stops the load on any SSL error.
			handler.cancel();
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every navigation is loaded in this same WebView instead of leaving the app.
			view.loadUrl(url);
			return true;
		}
		
	}
	
	//支持文件下载
	private class WebDownloadStartListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			 // Downloads are handed to any app that handles ACTION_VIEW for the URL.
			 Uri uri = Uri.parse(url);
	         Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	         startActivity(intent);
		}
	}


	class ProgressChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
				// Every branch cancels the JsResult and returns true, so no default dialog
				// appears; any other message is shown as a toast.
				if (message.equals("login")) {
					openLogin();
					result.cancel();
				} else if (message.equals("back")) {
					finish();
					result.cancel();
				} else {
					showToast(message);
					result.cancel();
				}
				
			return true;
		}
		
	    @Override
	    public void onProgressChanged(WebView view, int progress) {	    
	        // The bar hides at 100 and is shown again by the next progress update below 100.
	        if (progress == 100) {
	        	progressBar.setVisibility(View.GONE);
	        }
	        else {
	        	if (progressBar.getVisibility() == View.GONE)
	        		progressBar.setVisibility(View.VISIBLE);
	        	progressBar.setProgress(progress);
	        }
	        super.onProgressChanged(view, progress);
    }
	}

}
