/*
 * Displays an article passed in as a Serializable extra: its title goes in the top bar, its URL in
 * a web view, the back button logs a click and steps the web view back, and the share button opens
 * a dialog built from the article's fields. onCreate finds the views, reads the data and sets the
 * listeners, then registers a screen-off receiver that reloads the page. onDestroy blanks the page
 * and unregisters that receiver. As the share-content callback, it logs the chosen platform to
 * analytics.
 */
package com.telnoren.school.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.tendcloud.tenddata.TCAgent;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZbjWebView;
import com.telnoren.school.R;
import com.telnoren.school.base.BaseActivity;
import com.telnoren.school.config.ClickElement;
import com.alvatia.plugin.school.model.ArticlePoJo;
import com.alvatia.bundle_share.model.ZBJShareEntity;
import com.alvatia.bundle_share.utils.ZBJShare;
import com.alvatia.data_report.ZbjClickManager;

import java.util.HashMap;
import java.util.Map;

public class ServiceWebDetailActivity extends BaseActivity implements ShareContentCustomizeCallback {
	/**
	 * Extra key under which callers must put a Serializable ArticlePoJo; initData reads it
	 * unconditionally.
	 */
	public static final String KEY_ARTICLE = "key_article";
	
	private ArticlePoJo mArticle;
	
	private TopTitleView mTopTitle;
	private ZbjWebView mWebView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school_service_web_detail);
		
		// Order matters: initData needs the views found by initView, and the listeners read
		// mArticle, which initData sets.
		initView();
		initData();
		initListener();
		
		// 监听锁屏操作
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		// mScreenReceiver is a field initializer, so it already exists when onCreate runs.
		registerReceiver(mScreenReceiver, filter);
	}
	
	@Override
	protected void onDestroy() {
		if(mWebView != null) {
			try {
				// Loading an empty URL replaces the page before teardown; any exception from it is
				// ignored so the receiver is still unregistered.
				mWebView.loadUrl("");
			} catch(Exception e) {
				
			}
		}
		
		if(mScreenReceiver != null) {
			unregisterReceiver(mScreenReceiver);
			// Nulling the field makes the guard skip a second unregister.
			mScreenReceiver = null;
		}
		
		super.onDestroy();
	}
	
	private void initView() {
		mTopTitle = (TopTitleView)findViewById(R.id.school_pop_service_web_detail_top_title);
		mTopTitle.setLeftImage(R.drawable.img_back);
		mTopTitle.setRightImage(R.drawable.ico_share);
		mWebView = (ZbjWebView)findViewById(R.id.school_pop_service_web_detail);
	}
	
	private void initData() {
		Bundle bundle = getIntent().getExtras();
		mArticle = (ArticlePoJo)bundle.getSerializable(KEY_ARTICLE);
		
		// A null or empty URL leaves the web view unloaded while the title is still shown.
		if(!TextUtils.isEmpty(mArticle.getArticleURL())) {
			mWebView.setData(mArticle.getArticleURL(), null);
		}
		
		updateUI();
	}
	
	private void updateUI() {
		mTopTitle.setMiddleText(mArticle.getArticleTitle());
	}
	
	private void initListener() {
		mTopTitle.setTopTitleListener(new TopTitleView.ITopTitleListener() {
			@Override
			public void onLeftClick(View view) {
				ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "返回"));
				mWebView.goBackView(true);
			}
			
			@Override
			public void onRightClick(View view) {
				// 初始化分享
				ZBJShareEntity zbjShareEntity = ZBJShare.getShareEntity(
						mArticle.getArticleTitle(),
						mArticle.getArticleTitle(),
						mArticle.getArticleURL(),
						mArticle.getImageURL(),
						mArticle.getArticleId());
				
				ZBJShare zbjShare = new ZBJShare(ServiceWebDetailActivity.this, zbjShareEntity, null);
				zbjShare.showDialog();
			}
		});
	}
	
	/**监听锁屏事件接收器*/
	private BroadcastReceiver mScreenReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Only screen-off is registered; the action is compared case-insensitively before
			// reloading.
			if(Intent.ACTION_SCREEN_OFF.equalsIgnoreCase(action)) {
				if(mWebView != null) {
					mWebView.reload();
				}
			}
		}
	};

	@Override
	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
		// Nothing in paramsToShare is changed; only the picked platform's name is logged.
		Map<String,String> map = new HashMap<String, String>();
		map.put("platform", platform.getName());
		TCAgent.onEvent(this, "文章分享", "文章分享", map);
	}
}
