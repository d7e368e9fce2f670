/*
 * Serializable record for one service in a navigation service list, holding price, stock, sales,
 * timing, state codes and the signup id. Prices and times are kept as strings and ids and counts
 * as longs, with no parsing, formatting or checks here. The three int state fields are independent
 * codes, and no method here relates activityState, applicationExit and checkState to one another.
 */
package com.alvatia.model.campaign;

import java.io.Serializable;

public class GetNavigationServiceListModel implements Serializable {
    private long inventory;// 剩余库存数量

	private int activityState;// 服务活动状态 0初始 1开始 2结束

    private String amount;// 价格

	private String amountApp;// app内价格

	private int applicationExit;// 服务上架状态 0未上架，1已上架

	private int checkState;// 流程状态审核状态，0 未审核 1报名中 2排序中 3待开始 4进行中 5已结束'

	private String couponDesc;// 优惠券

	private String editorNote;// 活动介绍

	private String endTime;// 活动上架结束时间

	private long freezingPeriod;// 冻结周期


	private String imgurl;// 服务图片

	private long sales;// 销售量

	private long serviceId;// 服务id

	private String serviceRule;// 服务规则

	private long serviceRuleId;// 服务规则id

	private long signupId;// 服务报名id

	private String startTime;// 开始时间
	
	private String subject;// 标题

	private String unit;// 服务单位

	/**
	 * No lower bound is enforced, so a negative count is stored as given.
	 */
	public long getInventory() {
		return inventory;
	}

	public void setInventory(long inventory) {
		this.inventory = inventory;
	}

	public int getActivityState() {
		return activityState;
	}

	public void setActivityState(int activityState) {
		this.activityState = activityState;
	}

	/**
	 * Kept as text alongside amountApp; the two prices are set separately and nothing here
	 * compares them.
	 */
	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getAmountApp() {
		return amountApp;
	}

	public void setAmountApp(String amountApp) {
		this.amountApp = amountApp;
	}

	public int getApplicationExit() {
		return applicationExit;
	}

	public void setApplicationExit(int applicationExit) {
		this.applicationExit = applicationExit;
	}

	public int getCheckState() {
		return checkState;
	}

	/**
	 * Any int is accepted; values outside 0 to 5 are not rejected.
	 */
	public void setCheckState(int checkState) {
		this.checkState = checkState;
	}

	public String getCouponDesc() {
		return couponDesc;
	}

	public void setCouponDesc(String couponDesc) {
		this.couponDesc = couponDesc;
	}

	public String getEditorNote() {
		return editorNote;
	}

	public void setEditorNote(String editorNote) {
		this.editorNote = editorNote;
	}

	/**
	 * Stored as the raw string given; startTime and endTime are not compared, so an end before the
	 * start is not caught here.
	 */
	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public long getFreezingPeriod() {
		return freezingPeriod;
	}

	public void setFreezingPeriod(long freezingPeriod) {
		this.freezingPeriod = freezingPeriod;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public long getSales() {
		return sales;
	}

	public void setSales(long sales) {
		this.sales = sales;
	}

	public long getServiceId() {
		return serviceId;
	}

	public void setServiceId(long serviceId) {
		this.serviceId = serviceId;
	}

	public String getServiceRule() {
		return serviceRule;
	}

	public void setServiceRule(String serviceRule) {
		this.serviceRule = serviceRule;
	}

	public long getServiceRuleId() {
		return serviceRuleId;
	}

	public void setServiceRuleId(long serviceRuleId) {
		this.serviceRuleId = serviceRuleId;
	}

	/**
	 * A long, like the signupId in ApplyForExitingRequest and RemoveEnrollmentRequest.
	 */
	public long getSignupId() {
		return signupId;
	}

	public void setSignupId(long signupId) {
		this.signupId = signupId;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}
