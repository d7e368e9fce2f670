/*
 * Serializable record of one service entry, holding amounts, brand, times, state, ids and contact
 * fields, all as Strings with plain getters and setters. No setter validates or converts, so each
 * value stays exactly as set, including null.
 */
package com.alvatia.witkey.model.dealmanager;

import java.io.Serializable;

public class HireService implements Serializable {

	/**
	 * Fixed at 1L; changing it makes instances serialized before the change fail to deserialize
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 服务报名金额
	 */
	private String amount;
	/**
	 * 品牌名称
	 */
	private String brandName;
	/**
	 * 服务创建时间
	 */
	private String createTime;
	/**
	 * 当前我的托管总金额
	 */
	private String hosted;
	/**
	 * 我托管的该服务的金额
	 */
	private String hostedAmount;
	/**
	 * 服务报名剩余时间
	 */
	private String leftTime;
	/**
	 * Kept apart from amount and hostedAmount; no code here derives any of these from another.
	 */
	private String payAmount;
	/**
	 * 服务ID
	 */
	private String serviceId;
	/**
	 * 服务状态
	 */
	private String state;
	/**
	 * 需求ID
	 */
	private String taskId;
	/**
	 * 雇主手机号
	 */
	private String tel;
	/**
	 * 服务标题
	 */
	private String title;
	/**
	 * 雇主ID
	 */
	private String userId;

	/**
	 * Returns the raw text, so arithmetic on amounts needs parsing first.
	 */
	public String getAmount() {
		return amount;
	}

	public String getBrandName() {
		return brandName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getHosted() {
		return hosted;
	}

	public String getHostedAmount() {
		return hostedAmount;
	}

	public String getLeftTime() {
		return leftTime;
	}

	public String getPayAmount() {
		return payAmount;
	}

	public String getServiceId() {
		return serviceId;
	}

	public String getState() {
		return state;
	}

	/**
	 * Held alongside serviceId; each is set separately and nothing here checks that they belong
	 * together.
	 */
	public String getTaskId() {
		return taskId;
	}

	public String getTel() {
		return tel;
	}

	public String getTitle() {
		return title;
	}

	public String getUserId() {
		return userId;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setHosted(String hosted) {
		this.hosted = hosted;
	}

	public void setHostedAmount(String hostedAmount) {
		this.hostedAmount = hostedAmount;
	}

	public void setLeftTime(String leftTime) {
		this.leftTime = leftTime;
	}

	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
