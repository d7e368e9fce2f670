/*
 * Replaces the activity's taskInfo with the loaded task. When contentView already exists, it is
 * redrawn with that task and the stored authResponse. A failed or empty response keeps the old
 * task.
 */
package com.alvatia.app.grab;

import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.model.taskinfo.TaskInfoJava;

/**
 * A fresh copy of the task: kept, and shown in the requirement content when that is built.
 */
class TaskDetailCallback extends ZBJCallback<TaskInfoJava> {
	private final GrabOrderDetailActivity activity;

	TaskDetailCallback(GrabOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(ZBJResponseData<TaskInfoJava> data) {
		if (data.getResultCode() != 0 || data.getResponseInnerParams() == null) {
			return;
		}
		activity.taskInfo = data.getResponseInnerParams();
		// When contentView is not built yet, the new taskInfo is only stored here.
		if (activity.contentView != null) {
			activity.contentView.setTaskInfoWithAuth(activity.taskInfo, activity.authResponse);
		}
	}
}
