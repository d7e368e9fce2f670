/*
 * Statistics response with counts and amounts for today and for the running total, counts held as
 * long and amounts as double. All four read 0 when unset. Amounts are binary doubles, so values
 * such as 0.1 + 0.2 give 0.30000000000000004 and may need rounding for display.
 */
package com.alvatia.model.shop;

import com.alvatia.model.base.BaseResponse;

/**
 * 88返点统计
 * @Title: Query88StatisticsResponse.java 
 * @Package com.alvatia.model.shop 
 */
public class Query88StatisticsResponse extends BaseResponse {

	/** 
	 * 今天88毫币任务数量
	 */
	private long todayTaskNum;
	/** 
	 * 今天88毫币任务金额
	 */
	private double todayTaskAmount;
	/** 
	 * 累计88毫币金额
	 */
	private double totalTaskAmount;
	/** 
	 * 累计88毫币任务数量
	 */
	private long totalTaskNum;
	
	public long getTodayTaskNum() {
		return todayTaskNum;
	}
	public void setTodayTaskNum(long todayTaskNum) {
		this.todayTaskNum = todayTaskNum;
	}
	public double getTodayTaskAmount() {
		return todayTaskAmount;
	}
	public void setTodayTaskAmount(double todayTaskAmount) {
		this.todayTaskAmount = todayTaskAmount;
	}
	public double getTotalTaskAmount() {
		return totalTaskAmount;
	}
	public void setTotalTaskAmount(double totalTaskAmount) {
		this.totalTaskAmount = totalTaskAmount;
	}
	public long getTotalTaskNum() {
		return totalTaskNum;
	}
	public void setTotalTaskNum(long totalTaskNum) {
		this.totalTaskNum = totalTaskNum;
	}
	
}
