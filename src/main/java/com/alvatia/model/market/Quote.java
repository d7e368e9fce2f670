/*
 * Plain holder of an offer's day count, pay type and total price, the same three values that
 * FillOfferPlanRequst and OfferPlanPo carry alongside their items and ids.
 */
package com.alvatia.model.market;

public class Quote {
	private int day;
	private int paytype;
	private long totalprice;

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public int getPaytype() {
		return paytype;
	}

	public void setPaytype(int paytype) {
		this.paytype = paytype;
	}

	public long getTotalprice() {
		return totalprice;
	}

	public void setTotalprice(long totalprice) {
		this.totalprice = totalprice;
	}

}
