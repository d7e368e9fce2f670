/*
 * Runs after the contact with the employer has been marked. A failure shows the server message; on
 * success, the dialer opens with the task owner's phone.
 */
package com.alvatia.app.grab;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alvatia.model.user_center.MarkConnectionResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey_utils.ToastUtils;

/**
 * The call to the employer is recorded: then the dialer opens with the employer's number.
 */
class CallPhoneCallback extends ZBJCallback<MarkConnectionResponse> {
	private final GrabOrderDetailActivity activity;

	CallPhoneCallback(GrabOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(ZBJResponseData<MarkConnectionResponse> data) {
		if (data.getResultCode() != 0) {
			ToastUtils.show(activity, data.getErrMsg(), ToastUtils.TOAST_ERROR);
			return;
		}
		String phone = activity.taskInfo.getOwnerPhone();
		// An empty or null phone stops here without a message, so the mark is kept but no dialer
		// opens.
		if (TextUtils.isEmpty(phone)) {
			return;
		}
		// ACTION_DIAL only fills in the number; the user still places the call.
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}
}
