/*
 * Shows a bundled local HTML page of order-grabbing tips under a top bar with a back action. As in
 * the other settings pages, initTopBar swaps in a padded copy of the layout before onCreate looks
 * up the web view, so the page loads into the visible copy.
 */
package com.alvatia.witkey.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.R;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.widget.BaseTopNativeBar;

/**
 * 抢单小贴士
 */
public class SettingJoinBuyerActivity extends BaseActivity {
	protected BaseTopNativeBar mTopBar = null;
	private View.OnClickListener mRightBtnClick = null;
	private SettingJoinBuyerActivity self = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_join_buyer);
		initTopBar();
		WebView mWebView = (WebView) findViewById(R.id.buyyer_web);
		// Loads from the app's assets folder, with no network needed.
		mWebView.loadUrl("file:///android_asset/grab.html");
	}

	private void initTopBar() {
		mTopBar = new BaseTopNativeBar(this);
		// The layout is inflated again here; the web view is looked up in this copy after
		// initTopBar returns.
		View include_form = getLayoutInflater().inflate(R.layout.activity_setting_join_buyer, null);
		LinearLayout mLayout = new LinearLayout(this);
		mLayout.setPadding(0, ConvertUtils.dip2px(this, 45), 0, 0);
		mLayout.addView(include_form,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
		setContentView(mLayout, layoutParams);
		addContentView(mTopBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ConvertUtils.dip2px(this, 50)));
		// 设置标题
		mTopBar.setLeftText("抢单小贴士");
		mTopBar.setLeftBackListener(listener);

		// 设置右侧按钮
		mTopBar.setRightActionVisibility(View.GONE);
		mRightBtnClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(self, "加入消费者保障计划敬请期待", Toast.LENGTH_LONG).show();
			}
		};
		
		mTopBar.addRightButton(R.string.right_btn_apply,mRightBtnClick,0,0);

	
	}

	
	/**
	 * Back closes this screen and returns to the settings list.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	

}
