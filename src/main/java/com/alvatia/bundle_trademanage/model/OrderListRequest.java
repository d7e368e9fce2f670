/*
 * Bean for the list query, adding filter fields to the shared paged request type. Java
 * serialization carries the parent's fields only if the parent class is Serializable itself;
 * otherwise they come back with that class's constructor defaults.
 */
package com.alvatia.bundle_trademanage.model;

import java.io.Serializable;

/**
 * Query of the trade management list: the paged order list request plus the order status, the
 * publish time slot and the search text. It travels to the filter result screen as an extra.
 */
public class OrderListRequest extends com.alvatia.model.order.OrderListRequest implements Serializable {
	/**
	 * status and timeslot are ints and read as 0 when unset, while condition stays null.
	 */
	private int status;
	private int timeslot;
	private String condition;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getTimeslot() {
		return timeslot;
	}

	public void setTimeslot(int timeslot) {
		this.timeslot = timeslot;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}
}
