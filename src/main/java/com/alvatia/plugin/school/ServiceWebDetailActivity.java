/*
 * Shows a whole article as web content loaded from the URL carried in the "key_article" extra,
 * with the article title in the header. A screen-off receiver is registered in onCreate and
 * unregistered in onDestroy, and onShare records an analytics event naming the share platform.
 */
package com.alvatia.plugin.school;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.tendcloud.tenddata.TCAgent;
import com.alvatia.af.BaseActivity;
import com.alvatia.plugin.school.model.ArticlePoJo;
import com.alvatia.widget.TopTitleView;
import com.alvatia.widget.ZbjWebView;

import io.rong.imkit.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 文章展示页。整个文章的展示页都是Web内容。
 * 
 */
public class ServiceWebDetailActivity extends BaseActivity
		implements ShareContentCustomizeCallback {

	ZbjWebView webView;
	ArticlePoJo article;
	private TopTitleView titleView;
	private BroadcastReceiver screenOffReceiver;

	public ServiceWebDetailActivity() {
		// Created here so that the receiver registered in onCreate is the same instance onDestroy
		// unregisters.
		screenOffReceiver = new WebDetailScreenOffReceiver(this);
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		titleView = (TopTitleView) findViewById(R.id.school_pop_service_web_detail_top_title);
		titleView.setLeftImage(R.drawable.back);
		titleView.setRightImage(R.drawable.icon_share_ontop);
		
		// This web view comes from the layout and fills the page, with no comment list.
		webView = (ZbjWebView) findViewById(R.id.school_pop_service_web_detail);
	}

	private void loadArticle() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Requires extras with a "key_article" entry; the title is shown even when the URL is
		// empty and nothing is loaded.
		article = (ArticlePoJo) bundle.getSerializable("key_article");
		if (!TextUtils.isEmpty(article.getArticleURL())) {
			webView.loadWithCallback(article.getArticleURL(),null);
		}
		showArticleTitle();
	}

	private void showArticleTitle() {
		titleView.setMiddleText(article.getArticleTitle());
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		titleView.setOnBackListener(new WebDetailBackListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school_service_web_detail);
		// The views must exist before loadArticle writes the URL and title into them.
		initViews();
		loadArticle();
		bindListeners();

		IntentFilter screenOffFilter = new IntentFilter();
		screenOffFilter.addAction("android.intent.action.SCREEN_OFF");
		this.registerReceiver(screenOffReceiver, screenOffFilter);
	}

	@Override
	protected void onDestroy() {
		// Blanks the web page and unregisters the receiver before calling the superclass;
		// exceptions from loadUrl are ignored.
		if(webView!=null){
			try{
				webView.loadUrl("");
			}catch (Exception e){
			}

		}
		if (null != screenOffReceiver) {
			this.unregisterReceiver(screenOffReceiver);
			// Nulling the field makes the null check skip any later unregister attempt.
			screenOffReceiver = null;
		}
		super.onDestroy();
	}

	@Override
	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
		Map<String, String> objects = new HashMap<String, String>();
		// Logs which platform the article was shared to; the share parameters are not changed.
		objects.put("platform", platform.getName());
		TCAgent.onEvent(ServiceWebDetailActivity.this, "文章分享", "文章分享", objects);
	}

	
}
