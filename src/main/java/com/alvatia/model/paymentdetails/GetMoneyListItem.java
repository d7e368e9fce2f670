/*
 * Serializable withdrawal record with a double amount, a state, a bank, a serial number and a time
 * in milliseconds. The getTimeStr method turns that time into text on demand.
 */
package com.alvatia.model.paymentdetails;

import java.io.Serializable;

public class GetMoneyListItem implements Serializable {
	private double amount;
	private String state;
	private String bank;
	private String serialNum;

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getBank() {
		return bank;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public String getSerialNum() {
		return serialNum;
	}

	public void setSerialNum(String serialNum) {
		this.serialNum = serialNum;
	}

	/**
	 * Time of the withdrawal in milliseconds, as the server sends it.
	 */
	private long time;

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	/**
	 * The time written with the given SimpleDateFormat pattern, e.g. "yyyy-MM-dd".
	 */
	public String getTimeStr(String pattern) {
		// A new SimpleDateFormat is built on every call, so no formatter is shared between calls.
		// It uses the default locale and time zone, so time 0 with "yyyy-MM-dd" gives 1970-01-01
		// in UTC and zones east of it, but 1969-12-31 in zones west of it. A malformed pattern
		// throws IllegalArgumentException.
		return new java.text.SimpleDateFormat(pattern, java.util.Locale.getDefault()).format(new java.util.Date(time));
	}
}
