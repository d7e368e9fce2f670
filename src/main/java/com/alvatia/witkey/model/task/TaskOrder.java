/*
 * Response payload holding two PushTask lists, paidang and opaidang, each with its own getter and
 * setter. Either list stays null until it is set.
 */
package com.alvatia.witkey.model.task;

import com.alvatia.net.BaseResponse;

import java.util.List;

public class TaskOrder extends BaseResponse {
	List<PushTask> paidang;
	List<PushTask> opaidang;

	public List<PushTask> getOpaidang() {
		return opaidang;
	}

	public List<PushTask> getPaidang() {
		return paidang;
	}

	public void setOpaidang(List<PushTask> opaidang) {
		this.opaidang = opaidang;
	}

	public void setPaidang(List<PushTask> paidang) {
		this.paidang = paidang;
	}

}
