package com.telnoren.platform.widget;

import android.content.Context;
import android.view.View;

public abstract class ZworkTempWebView {

	/**
	 * The context is not kept. A subclass's init() override runs before that subclass's own fields
	 * are initialized.
	 */
	public ZworkTempWebView(Context context){
		init();
	}

	protected void init() {
	}

	/**
	 * false leaves the long click unconsumed.
	 */
	public boolean onLongClick(View v) {
		return false;
	}
}
