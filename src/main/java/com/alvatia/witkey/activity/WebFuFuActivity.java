/*
 * Opens a chat page with one peer inside a WebView. onCreate takes the peer id and name from the
 * launching intent, and keeps the field defaults when no extras are given. It also reads the
 * signed-in user's id, nickname and web token from UserController. initView writes those three
 * values as cookies for the page address before loading it, so the very first request already
 * carries them. The top bar shows the peer name and closes the screen, and the reload button
 * reloads the same page.
 */
package com.alvatia.witkey.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.R;
import com.alvatia.witkey.controller.UserController;

public class WebFuFuActivity extends BaseActivity implements BaseActivity.OnResultListener {
	View mBack = null;
	Button mReloadBtn;
	WebView webView = null;
	WebFuFuActivity self = null;
	TextView mCallName = null;
	private String sCallUserId = "7921849";// 客服id
	private String sCallUserName = "android";// 客服姓名
	private String sMyUserId = null;// 当前用户id
	private String sMyNickName = null;// 当前用户昵称
	private String sWebToken = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.self = this;
		
		// If extras exist but lack a key, Bundle.getString yields null, which replaces the
		// default.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			sCallUserId = bundle.getString("user_id");
			sCallUserName = bundle.getString("user_name");
		}
		
		// These are read before super.onCreate, and each call dereferences the result, so
		// UserController.getUser() must already return a user here.
		sMyUserId = UserController.getUser().getUser_id();
		sMyNickName = UserController.getUser().getUsername();
		sWebToken = UserController.getUser().getWebtoken();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_layout);
		mCallName = (TextView) findViewById(R.id.call_user_name);
		initTopBar();
		initView();
	}

	private void initTopBar() {
		mCallName.setText(getString(R.string.fufu_titile, sCallUserName));
		mBack = findViewById(R.id.back);
		mBack.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
	

	public void onSuccess(int actionType) {

	}

	public void onFailed(int actionType) {

	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Releases the WebView before the activity is torn down; webView is only assigned in
		// initView.
		webView.destroy();
		super.onDestroy();
	}

	private void initView() {
		String url = "http://fast.api.webim-host.example/c/product/webim/mobile/mobile_webim_android.html?peerid="
				+ sCallUserId;
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.requestFocus();
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		
		/*
		 * 同步cookie文件
		 * */
		CookieSyncManager.createInstance(getApplicationContext());
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// The cookies must be set and synced before loadUrl below, otherwise the first page load
		// goes out without the user's id, nickname and token.
		cookieManager.setCookie(url, "userid=" + sMyUserId + ";path=/;domain=.webim-host.example");
		cookieManager.setCookie(url, "nickname=" + sMyNickName + ";path=/;domain=.webim-host.example");		
		cookieManager.setCookie(url, "userkey=" + sWebToken + ";path=/;domain=.webim-host.example");		
		CookieSyncManager.getInstance().sync();
		
		webView.loadUrl(url);
		mReloadBtn = (Button) findViewById(R.id.call_reload);
		mReloadBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				webView.reload();
			}
		});
	}


	
}
