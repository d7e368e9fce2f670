/*
 * Shows a bundled local HTML page about becoming a gold member, under a top bar with a back action
 * and a join button. onCreate sets the layout, then lets initTopBar replace it with a padded copy
 * before it looks up the web view.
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
 * 成为金牌威客
 */
public class SettingGetGoldWikActivity extends BaseActivity {
	protected BaseTopNativeBar mTopBar = null;
	private View.OnClickListener mRightBtnClick = null;
	private SettingGetGoldWikActivity self = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the join button's toast has a Context.
		self = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_get_gold_wik);
		initTopBar();
		WebView mWebView = (WebView) findViewById(R.id.gold_wik_web);
		// Loads a page from the app's assets folder, so it needs no network.
		mWebView.loadUrl("file:///android_asset/join_gold_wik.html");
	}

	private void initTopBar() {
		mTopBar = new BaseTopNativeBar(this);
		// The same layout is inflated again and wrapped, so the web view found later belongs to
		// this copy.
		View include_form = getLayoutInflater().inflate(R.layout.activity_setting_get_gold_wik, null);
		LinearLayout mLayout = new LinearLayout(this);
		mLayout.setPadding(0, ConvertUtils.dip2px(this, 45), 0, 0);
		mLayout.addView(include_form,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
		setContentView(mLayout, layoutParams);
		// The bar is 50dp high over 45dp of top padding, so it overlaps the content by 5dp.
		addContentView(mTopBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ConvertUtils.dip2px(this, 50)));
		// 设置标题
		mTopBar.setLeftText("成为金牌威客");
		mTopBar.setLeftBackListener(listener);

		// 设置右侧按钮
		mTopBar.setRightActionVisibility(View.VISIBLE);
		mRightBtnClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The join button only shows a coming-soon toast.
				Toast.makeText(self, "申请加入敬请期待", Toast.LENGTH_LONG).show();
			}
		};
		mTopBar.addRightButton(R.string.right_btn_join,mRightBtnClick,0,0);

	
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
}
