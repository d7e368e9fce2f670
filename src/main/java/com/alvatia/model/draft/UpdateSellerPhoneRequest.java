/*
 * Request naming a task and a customer by long ids, together with the new phone number to set;
 * either id reads 0 when unset.
 */
package com.alvatia.model.draft;

import com.alvatia.model.base.BaseRequest;

public class UpdateSellerPhoneRequest extends BaseRequest {
	
	private long taskId;
	private long customerId;
	
	/**
	 * Stored exactly as given; no format check happens here.
	 */
	private String updatePhone;
	

	public long getTaskId() {
		return taskId;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}

	public String getUpdatePhone() {
		return updatePhone;
	}

	public void setUpdatePhone(String updatePhone) {
		this.updatePhone = updatePhone;
	}
}
