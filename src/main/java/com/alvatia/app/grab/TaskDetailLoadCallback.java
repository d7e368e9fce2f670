/*
 * First step of loading the bid order detail. A failed or empty answer switches the loading view
 * to its network error. Otherwise the task is stored in the activity and loadBidStatus runs next.
 */
package com.alvatia.app.grab;

import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.model.taskinfo.TaskInfoJava;

/**
 * The task of the bid order detail: keeps it and goes on to the bid status; a failure shows the
 * loading view's retry.
 */
class TaskDetailLoadCallback extends ZBJCallback<TaskInfoJava> {
	private final GrabOrderDetailActivity activity;

	TaskDetailLoadCallback(GrabOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(ZBJResponseData<TaskInfoJava> data) {
		if (data.getResultCode() != 0 || data.getResponseInnerParams() == null) {
			activity.loadingView.showNetworkError();
			return;
		}
		// taskInfo is set first, so it is already in place when loadBidStatus runs.
		activity.taskInfo = data.getResponseInnerParams();
		activity.loadBidStatus();
	}
}
