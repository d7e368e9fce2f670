/*
 * Response holder for a bid order's status: a status string, its message, the task id and a works
 * id.
 */
package com.alvatia.witkey.model.task;

import com.alvatia.net.BaseResponse;

public class BidOrderStatusResponse extends BaseResponse {

	private String status;
	private String statusMsg;
	/**
	 * A primitive long, so it reads 0 when the response never set it, while the string fields read
	 * null.
	 */
	private long taskId;
	private String worksId;

	public String getStatus() {
		return status;
	}

	public String getStatusMsg() {
		return statusMsg;
	}

	public long getTaskId() {
		return taskId;
	}

	public String getWorksId() {
		return worksId;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setStatusMsg(String statusMsg) {
		this.statusMsg = statusMsg;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public void setWorksId(String worksId) {
		this.worksId = worksId;
	}

}
