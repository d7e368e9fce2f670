/*
 * Response holding two lists of PushTask, one for direct hiring and one for grabbed orders. Each
 * list is null until set, and the getters return the held list itself, not a copy.
 */
package com.alvatia.witkey.model.task;

import com.alvatia.net.BaseResponse;

import java.util.List;

public class RecomandTaskObject extends BaseResponse {

	/**
	 * 直接雇佣
	 */
	private List<PushTask> employ;
	/**
	 * 抢单
	 */
	private List<PushTask> paidang;
	
	public List<PushTask> getEmploy() {
		return employ;
	}

	public List<PushTask> getPaidang() {
		return paidang;
	}

	public void setEmploy(List<PushTask> employ) {
		this.employ = employ;
	}

	public void setPaidang(List<PushTask> paidang) {
		this.paidang = paidang;
	}

}
