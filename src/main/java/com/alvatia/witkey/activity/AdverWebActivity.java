/*
 * Shows a page in a plain WebView. For a logged-in user, it loads a signed ClientToWeb URL that
 * also carries the stored user name, with the time taken straight from Config.systime or the local
 * clock. Logged-out users get their cookies cleared and the raw URL. The signed URL loads
 * immediately in onCreate and again after a successful login. JS alerts act as "login" and "back"
 * commands, or are captured when awaitingJsInput is set.
 */
package com.alvatia.witkey.activity;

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

import com.alvatia.config.Config;
import com.alvatia.im.cache.MD5;
import com.alvatia.model.user.UserInfo;
import com.alvatia.utils.StringUtils;
import com.alvatia.utils.ZbjUtils;
import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.BaseApplication;
import com.alvatia.witkey.R;
import com.alvatia.witkey.utils.UserInfoStore;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import unnamed.UserSession;

@SuppressLint("SetJavaScriptEnabled")
public class AdverWebActivity extends BaseActivity {
	
	private View backView;
	boolean awaitingJsInput; // js alert操作开关
	WebView webView;
	private String baseUrl ; 
	private String adUrl;
	AdverWebActivity activity = null;
	private void openLogin() {
		Intent intent = new Intent();
		intent.setClass(AdverWebActivity.this, LoginActivity.class);
		intent.putExtra("from", 10);
		BaseApplication.loginFrom = 10;
		startActivityForResult(intent, 0);
	}
	
	
	
	/**
	 * The query is u=<uid>&n=<name>&p=<encoded adUrl>&w=<MD5 of syjm(uid followed by
	 * time)>&t=<time>.
	 */
	private void loadWebUrl() {
		
		UserInfo userInfo = UserSession.getUserInfo();
		
		if (userInfo != null) {
			String token = userInfo.getWebtoken();
			String uid = userInfo.getUser_id();
			String nickName = UserInfoStore.getUserName();
			
			StringBuffer buffer = new StringBuffer();
			buffer.append(baseUrl).append("?").append("u").append("=").append(uid).append("&").append("n").append("=").append(nickName).append("&").append("p").append("=");
			try {
				String tempUrl = adUrl.replace("http://", "");
				buffer.append(URLEncoder.encode(tempUrl, "utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			buffer.append("&").append("w").append("=");
			// When Config.systime is non-empty, it is used as the time string unchanged; otherwise
			// the current local millis are used.
			String time = StringUtils.isEmpty(Config.systime)?System.currentTimeMillis()+"":Config.systime;
			
			try {
				StringBuffer data = new StringBuffer();
				data.append(uid).append(time);
				byte[] datas = ZbjUtils.getInstance().syjm(data.toString().getBytes("utf-8"));
				buffer.append(MD5.Md5(datas));
				
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			buffer.append("&").append("t").append("=").append(time + "");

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
		shareButton = (Button) findViewById(R.id.call_share);
		shareButton.setOnClickListener(new ShareClickListener(this));
		backView.setOnClickListener(new AdverBackClickListener(this));
	}
	
	Button shareButton;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Result code 4660 reloads through loadWebUrl, which now finds the logged-in user and
		// builds the signed URL.
		if (resultCode == 4660) { // 0x1234，登录页返回的结果码
			loadWebUrl();
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    activity = this;
		setContentView(R.layout.webview_main_layout);
		initView();
		
	   baseUrl = Config.PHP_API_URL + "/main/" + "ClientToWeb";
		webView = (WebView) findViewById(R.id.webview_main);
		
		Bundle bundle = this.getIntent().getExtras();
		 adUrl = bundle.getString("adurl");
        // An empty adurl leaves the WebView unconfigured and unloaded.
        if (!StringUtils.isEmpty(adUrl)) {
    	   webView.getSettings().setJavaScriptEnabled(true);//启用js                                      
    	   webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);  
           webView.requestFocus();   
		   webView.getSettings().setSupportZoom(true);
		   webView.getSettings().setUseWideViewPort(true);
		   webView.getSettings().setBuiltInZoomControls(true);
		   webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		
		   webView.setWebViewClient(new UrlLoadingWebViewClient());
	 	   webView.setWebChromeClient(new JsAlertChromeClient());
		   webView.setDownloadListener(new AdverDownloadStartListener());
		   loadWebUrl();
        }
	}
	

	private class UrlLoadingWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
	
	//处理js alert的回调窗口。
	class JsAlertChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			boolean alerted = false;
			// Returns false for unhandled messages, so the WebView falls back to its default alert
			// handling.
			if (message.equals("login")) {
				openLogin();
				result.cancel();
				alerted = true;
			} else if (message.equals("back")) {
				finish();
				result.cancel();
				alerted = true;
			} else if (awaitingJsInput) {
				// Resetting the flag means only one alert is captured for each time
				// awaitingJsInput is set.
				awaitingJsInput = false; // 关闭操作
				capturedAlertText = message;
				result.cancel();
				alerted = true;
			}
				
			return alerted;
		}
	}
	private String capturedAlertText = "";
	//支持文件下载
	private class AdverDownloadStartListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			 // Downloads are opened by whichever app handles ACTION_VIEW for the URL.
			 Uri uri = Uri.parse(url);
	         Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	         startActivity(intent);
		}
	}

}
