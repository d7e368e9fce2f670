/*
 * Request for deleting a contact, naming the current customer, the current seat and the employer
 * by employerRongCloudId. Each getter returns exactly the value last given to its setter, and
 * every field is null until set.
 */
package com.alvatia.app.im.module;

import com.alvatia.model.base.BaseRequest;

public class DeleteContactRequest extends BaseRequest{
	private String currentCustomerId;
	private String currentSeatId;
	private String employerRongCloudId;
	public String getCurrentCustomerId() {
		return currentCustomerId;
	}
	public void setCurrentCustomerId(String currentCustomerId) {
		this.currentCustomerId = currentCustomerId;
	}
	public String getCurrentSeatId() {
		return currentSeatId;
	}
	public void setCurrentSeatId(String currentSeatId) {
		this.currentSeatId = currentSeatId;
	}
	public String getEmployerRongCloudId() {
		return employerRongCloudId;
	}
	public void setEmployerRongCloudId(String employerRongCloudId) {
		this.employerRongCloudId = employerRongCloudId;
	}
	
	

}
