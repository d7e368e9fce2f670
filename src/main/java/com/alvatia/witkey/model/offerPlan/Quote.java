/*
 * Holds the editable part of a bid, day, paytype and totalprice, with the same types as the
 * matching fields of OfferPlanPo.
 */
package com.alvatia.witkey.model.offerPlan;

/**
 * 投标书
 */
public class Quote {

	private int day;
	private int paytype;
	/**
	 * Stored as a long, so it cannot hold fractional amounts.
	 */
	private long totalprice;

	public int getDay() {
		return day;
	}
	public int getPaytype() {
		return paytype;
	}
	public long getTotalprice() {
		return totalprice;
	}
	public void setDay(int day) {
		this.day = day;
	}
	public void setPaytype(int paytype) {
		this.paytype = paytype;
	}
	public void setTotalprice(long totalprice) {
		this.totalprice = totalprice;
	}

}
