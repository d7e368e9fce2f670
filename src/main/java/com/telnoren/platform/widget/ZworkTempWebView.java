/*
 * An abstract HybridWebView base in which every constructor passes its arguments to the superclass
 * and then calls the empty init hook, which subclasses override for setup.
 */
package com.telnoren.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.android.hydra.hybrid_web.HybridWebView;

import java.util.Map;

public abstract class ZworkTempWebView extends HybridWebView {

	/**
	 * A subclass's init() override runs before that subclass's own fields are initialized.
	 */
	public ZworkTempWebView(Context context){
		super(context);
		init();
	}

	public ZworkTempWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ZworkTempWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public ZworkTempWebView(Context context, AttributeSet attrs, int defStyleAttr, Map<String, Object> imports) {
		super(context, attrs, defStyleAttr, imports);
		init();
	}

	public ZworkTempWebView(Context context, AttributeSet attrs, int defStyleAttr, Map<String, Object> imports, boolean registerDefaultBridge) {
		super(context, attrs, defStyleAttr, imports, registerDefaultBridge);
		init();
	}

	protected void init() {
	}

	/**
	 * Always returns false, whichever view is passed in.
	 */
	public boolean onLongClick(View v) {
		return false;
	}
}
