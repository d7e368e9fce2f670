/*
 * Click handler that opens the IM chat with the contact's huhuid for the order detail scene,
 * through ZbjBaseActivity.doFuFu.
 */
package com.alvatia.af.grab;

import android.view.View;

import com.telnoren.platform.base.ZbjBaseActivity;

/**
 * 呼呼联系 of the order detail middle: opens the private chat with the contact's IM id.
 */
class HuhuChatListener implements View.OnClickListener {
	private final GrabOrderDetailMiddle middle;
	private final String huhuid;

	HuhuChatListener(GrabOrderDetailMiddle middle, String huhuid) {
		this.middle = middle;
		this.huhuid = huhuid;
	}

	@Override
	public void onClick(View v) {
		// The huhuid is fixed when the listener is built, so a contact change needs a new
		// listener.
		ZbjBaseActivity.doFuFu(ZbjBaseActivity.IM_SCENE_TYPE_ORDERDETAIL, huhuid, 0);
	}
}
