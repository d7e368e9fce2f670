/*
 * Asks for a phone contact for one task: telType picks the kind of number by the listed codes, and
 * taskId names the task.
 */
package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseRequest;

/**
 * @Description: 获取电话号码加密
 */
public class TelJpRequest extends ZbjBaseRequest {

	/**
	 * 1：任务保密电话，2：任务手机匿号（手机匿号联系方式格式为phone0100），3：外呼电话
	 */
	private int telType;

	private long taskId;

	public int getTelType() {
		return telType;
	}

	public void setTelType(int telType) {
		this.telType = telType;
	}

	public long getTaskId() {
		return taskId;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}
}
