/*
 * Keeps link navigation inside the WebView. After each page finishes, it runs a script that passes
 * document.title to the activity's titleHandler bridge, and from there OrderWebViewHandler sets
 * the header text.
 */
package com.alvatia.witkey.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class OrderWebViewClient extends WebViewClient {
	final OrderWebViewActivity activity;

	OrderWebViewClient(OrderWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		view.loadUrl("javascript:window.titleHandler.changeTitle(document.title);");
		super.onPageFinished(view, url);
	}

	@Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
