/*
 * Shows a web page in a ZbjWebView by first sending it through a login address that carries the
 * cached user key, with the screen title taken from the launching intent. open packs the title and
 * url as extras, and onCreate reads them back. onCreate then builds the login address and hands it
 * to the web view, registering this activity as its listener. Messages from the page are shown as
 * toasts.
 */
package com.alvatia.witkey.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.android.hydra.hybrid_web.HybridInterface;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.ZbjWebView;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.utils.ToastUtils;

@Deprecated
public class CommonZworkWebActivity extends MineBaseActivity implements ZbjWebView.ZbjWebViewListener {

	public interface ZworkWebViewInterface extends HybridInterface {
		void payMoney(String orderId);
	}

	private String url = null;
	private String title = null;
	private ZbjWebView webView = null;

	@Override
	protected String fillTitle() {
		return title;
	}

	/**
	 * Both values travel as extras keyed "url" and "title", the same keys onCreate reads back.
	 */
	public static void open(Context context, String title, String url) {
				Intent intent = new Intent(context, CommonZworkWebActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index_mine_common_zwork_web);

		this.url = this.getIntent().getStringExtra("url");
		this.title = this.getIntent().getStringExtra("title");

		this.showBack();
		this.webView = (ZbjWebView) this.findViewById(R.id.mine_web);
		// The page is opened through the user/login endpoint. It carries the cached userkey, and
		// the requested url goes in as formurl, encoded as a query parameter value.
		String temp =
				Config.WEB_ZWORK + "user/login?userkey=" + UserCache.getInstance().getUserkey() + "&" + "formurl=" + Uri.encode(url);

		// Passing this registers the activity for the onTitle and onMessage callbacks below.
		this.webView.setData(temp, this);
	}

	@Override
	public void onTitle(String title) {
	}

	@Override
	public void onMessage(String message) {
		ToastUtils.show(this, message, 3);
	}
}
