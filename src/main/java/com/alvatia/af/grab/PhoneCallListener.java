/*
 * Click handler that opens the dialer with "tel:" plus the stored phone number. It only fills in
 * the number and places no call.
 */
package com.alvatia.af.grab;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 电话联系 of the order detail middle: opens the dialer with the contact's number.
 */
class PhoneCallListener implements View.OnClickListener {
	private final GrabOrderDetailMiddle middle;
	private final String phone;

	PhoneCallListener(GrabOrderDetailMiddle middle, String phone) {
		this.middle = middle;
		this.phone = phone;
	}

	@Override
	public void onClick(View v) {
		// ACTION_DIAL shows the number for the user to confirm, so no call permission is needed. A
		// null phone gives "tel:null".
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		// Allows the start from the middle view's context even when that is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		middle.context.startActivity(intent);
	}
}
