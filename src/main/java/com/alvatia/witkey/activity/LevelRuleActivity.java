/*
 * Shows the level rules from a bundled HTML asset in a WebView beneath a native top bar titled
 * "升级规则". initTopBar inflates the layout again, wraps it in a padded LinearLayout and lays the bar
 * over it, replacing the content set earlier in onCreate.
 */
package com.alvatia.witkey.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.alvatia.utils.ConvertUtils;
import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.R;
import com.alvatia.witkey.views.BaseTopNativeBar;

public class LevelRuleActivity extends BaseActivity {

	protected BaseTopNativeBar topBar = null;
	private View.OnClickListener rightClickListener = null;
	private View.OnClickListener backClickListener = new BackClickListener(this);

	LevelRuleActivity activity = null;

	private void initTopBar() {
		topBar = new BaseTopNativeBar(this);
		// The layout is inflated here as well as in onCreate; the WebView found afterwards comes
		// from this copy, because setContentView below replaces the earlier one.
		View view = getLayoutInflater().inflate(R.layout.activity_level_rule,
				null);
		LinearLayout contentView = new LinearLayout(this);
		// The 45dp top padding moves the page down so the bar, added afterwards, does not cover
		// its top.
		contentView
				.setPadding(0, ConvertUtils.dip2px(this, 45), 0, 0);
		contentView.addView(view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));

		this.setContentView(contentView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));

		// addContentView places the bar on top of the content without replacing it, 50dp tall and
		// full width.
		this.addContentView(
				topBar,
				new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ConvertUtils.dip2px(this, 50)));

		topBar.setTitle("升级规则");
		topBar.setBackClickListener(backClickListener);
		topBar.setRightVisibility(View.GONE);

		rightClickListener = new RightClickListener(this);
		topBar.addRightButton(R.string.right_btn_join, rightClickListener, 0, 0);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		activity = this;
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_level_rule);
		initTopBar();

		// The page is loaded from the app's assets folder, so showing it needs no network.
		WebView wv = (WebView) findViewById(R.id.level_rule_web);
		wv.loadUrl("file:///android_asset/level_rule.html");
	}

}
