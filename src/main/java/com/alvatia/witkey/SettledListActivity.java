/*
 * Screen with a back button and two header labels above a WebView that loads a fixed page.
 * onCreate sets the layout, then initViews looks up the views, configures and loads the WebView,
 * and wires the back button to finish the activity.
 */
package com.alvatia.witkey;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

public class SettledListActivity extends BaseActivity implements View.OnClickListener {
	
	private ImageView backView;
	private TextView headItem1;
	private TextView headItem2;
	private WebView webView;
	
	
	private void initViews() {
		backView = (ImageView) findViewById(R.id.back);
		headItem1 = (TextView) findViewById(R.id.settled_head_item1);
		headItem2 = (TextView) findViewById(R.id.settled_head_item2);
		webView = (WebView) findViewById(R.id.settled_webview);
		configWebView();
		backView.setOnClickListener(this);
	}



	private void configWebView() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// 滚动条设置无
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		// 不显示缩放按钮
		webSettings.setBuiltInZoomControls(false);
		// 不支持缩放
		webSettings.setSupportZoom(false);
		// 优先使用缓存
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		// 支持本地缓存
		webSettings.setDomStorageEnabled(true);
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		// 自适应屏幕
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webView.loadUrl("http://www.baidu.com");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settled_list);
		
		initViews();
	}
}
