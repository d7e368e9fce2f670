/*
 * WebView that passes each scroll change to one registered listener before the normal WebView
 * handling.
 */
package com.alvatia.witkey.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ProgressWebView extends WebView {

	public interface OnScrollChangedListener {
		void onSChanged(int l, int t, int oldl, int oldt);
	}

	OnScrollChangedListener scrollListener;
	
	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollListener(OnScrollChangedListener l) {
		this.scrollListener = l;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The listener is called with no null check, so setScrollListener must be called before
		// the first scroll.
		this.scrollListener.onSChanged(l, t, oldl, oldt);
		super.onScrollChanged(l, t, oldl, oldt);
	}
}
