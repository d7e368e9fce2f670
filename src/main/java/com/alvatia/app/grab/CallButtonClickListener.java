/*
 * Sends a refusal of the bid for the activity's task and closes the activity once the server
 * accepts it. A failure shows the error message and keeps the screen open.
 */
package com.alvatia.app.grab;

import android.view.View;

import com.alvatia.app.order.logic.TaskLogic;
import com.alvatia.model.order.RefuseOrderResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.StringUtils;
import com.alvatia.witkey_utils.ToastUtils;

/**
 * 放弃: refuses the bid invitation and leaves the detail.
 */
class CallButtonClickListener implements View.OnClickListener {
	private final GrabOrderDetailActivity activity;

	CallButtonClickListener(GrabOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only taskId varies: it is parsed to a long, and every other argument is fixed, so each
		// tap sends the same refusal for the current task.
		new TaskLogic(activity).doRefuseBid(StringUtils.parseLong(activity.taskId), 0, "放弃", 1, "",
				new ZBJCallback<RefuseOrderResponse>() {
					@Override
					public void onComplete(ZBJResponseData<RefuseOrderResponse> data) {
						if (data.getResultCode() != 0) {
							ToastUtils.show(activity, data.getErrMsg(), ToastUtils.TOAST_ERROR);
							return;
						}
						activity.finish();
					}
				}, true);
	}
}
