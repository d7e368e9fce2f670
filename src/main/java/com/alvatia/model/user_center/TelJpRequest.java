/*
 * Request carrying a single long task id, stored as given and 0 until set.
 */
package com.alvatia.model.user_center;

import com.alvatia.model.base.BaseRequest;

/**
 * 获取登录号码
 * @param taskId  id号
 */

public class TelJpRequest extends BaseRequest {
	
	long taskId;
	
	public long getTaskId() {
		return taskId;
	}
	
	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}
	
}
