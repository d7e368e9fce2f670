/*
 * Runs on the main thread and applies title messages from the JavaScript bridge: message 1 sets
 * the activity's header text to the object's string form, and any other code is ignored.
 */
package com.alvatia.witkey.activity;

import android.os.Handler;
import android.os.Message;

class OrderWebViewHandler extends Handler {
	final OrderWebViewActivity activity;

	OrderWebViewHandler(OrderWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		int resultCode = msg.what;
		Object obj = msg.obj;
		switch (resultCode) {
		case 1:
			activity.titleText.setText("" + obj);
			break;
		default:
			break;

		}
	}
}
