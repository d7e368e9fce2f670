/*
 * Serializable record of one task entry, holding amounts, times, state, ids and contact fields,
 * all as Strings with plain getters and setters. No setter validates or converts, so each value
 * stays exactly as set, including null.
 */
package com.alvatia.witkey.model.dealmanager;

import java.io.Serializable;

public class Contribution implements Serializable {

	/**
	 * Fixed at 1L; changing it makes instances serialized before the change fail to deserialize
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 需求金额
	 */
	private String amount;
	/**
	 * 需求创建时间
	 */
	private String createTime;
	/**
	 * 当前我的托管总金额
	 */
	private String hosted;

	/**
	 * 我托管的该需求的金额
	 */
	private String hostedAmount;
	/**
	 * 需求剩余时间
	 */
	private String leftTime;
	/**
	 * 雇主昵称
	 */
	private String nickName;
	/**
	 * 需求状态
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
	 * 需求标题
	 */
	private String title;
	/**
	 * 雇主ID
	 */
	private String userId;
	/**
	 * 当前作品人数
	 */
	private String worksNum;

	/**
	 * Returns the raw text; comparing it with hostedAmount or summing amounts needs parsing first.
	 */
	public String getAmount() {
		return amount;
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

	/**
	 * Returned as set; nothing here recomputes it from createTime, so it changes only through
	 * setLeftTime.
	 */
	public String getLeftTime() {
		return leftTime;
	}

	public String getNickName() {
		return nickName;
	}

	public String getState() {
		return state;
	}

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

	public String getWorksNum() {
		return worksNum;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setHosted(String hosted) {
		this.hosted = hosted;
	}

	/**
	 * Independent of setHosted; no code here keeps hosted and hostedAmount consistent, so each
	 * must be set on its own.
	 */
	public void setHostedAmount(String hostedAmount) {
		this.hostedAmount = hostedAmount;
	}

	public void setLeftTime(String leftTime) {
		this.leftTime = leftTime;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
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

	public void setWorksNum(String worksNum) {
		this.worksNum = worksNum;
	}

}
