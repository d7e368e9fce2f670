/*
 * Plain data item with a lowLimit, an upLimit and a poundage value; GetCounterRuleResponse carries
 * a list of these.
 */
package com.alvatia.model.paymentdetails;

public class CounterRuleItem{
	private int lowLimit;
	/**
	 * Stored as a double, while both limits are ints.
	 */
	private double poundage;
	private int  upLimit;
    public int getLowLimit() {
		return lowLimit;
	}
	public void setLowLimit(int lowLimit) {
		this.lowLimit = lowLimit;
	}
	public double getPoundage() {
		return poundage;
	}
	public void setPoundage(double poundage) {
		this.poundage = poundage;
	}
	public int getUpLimit() {
		return upLimit;
	}
	public void setUpLimit(int upLimit) {
		this.upLimit = upLimit;
	}
}
