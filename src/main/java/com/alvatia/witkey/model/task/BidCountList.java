/*
 * Serializable holder of five counters, accept, amount, refuse, timeout and total, each kept as a
 * string with no check that they add up.
 */
package com.alvatia.witkey.model.task;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and changing the
 * fields or methods can make data serialized earlier unreadable.
 */
public class BidCountList implements Serializable {

	private String accept;
	private String amount;
	private String refuse;
	private String timeout;
	private String total;

	public String getAccept() {
		return accept;
	}

	public String getAmount() {
		return amount;
	}

	public String getRefuse() {
		return refuse;
	}

	public String getTimeout() {
		return timeout;
	}

	public String getTotal() {
		return total;
	}

	public void setAccept(String accept) {
		this.accept = accept;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setRefuse(String refuse) {
		this.refuse = refuse;
	}

	public void setTimeout(String timeout) {
		this.timeout = timeout;
	}

	public void setTotal(String total) {
		this.total = total;
	}

}
