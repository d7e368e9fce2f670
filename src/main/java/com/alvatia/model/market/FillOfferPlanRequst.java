/*
 * Request body for an offer plan: a list of Item entries, a day count, a pay type, task and works
 * ids, and a total price, all extending BaseRequest through plain getters and setters.
 */
package com.alvatia.model.market;

import com.alvatia.model.base.BaseRequest;

import java.util.List;

public class FillOfferPlanRequst extends BaseRequest {

	/**
	 * Held by reference: setItems stores the caller's list as is, and getItems returns it, or null
	 * when it was never set.
	 */
	private List<Item> items;
	private int day;
	private int paytype;
	/**
	 * The long fields stay 0 when never set, so a zero id or price cannot be told apart from an
	 * absent one.
	 */
	private long task_id;
	private long totalprice;
	private long works_id;

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public List<Item> getItems() {
		return items;
	}

	public void setItems(List<Item> items) {
		this.items = items;
	}

	public int getPaytype() {
		return paytype;
	}

	public void setPaytype(int paytype) {
		this.paytype = paytype;
	}

	public long getTask_id() {
		return task_id;
	}

	public void setTask_id(long task_id) {
		this.task_id = task_id;
	}

	public long getTotalprice() {
		return totalprice;
	}

	public void setTotalprice(long totalprice) {
		this.totalprice = totalprice;
	}

	public long getWorks_id() {
		return works_id;
	}

	public void setWorks_id(long works_id) {
		this.works_id = works_id;
	}

}
