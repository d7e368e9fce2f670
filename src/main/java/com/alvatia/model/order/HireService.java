/*
 * Serializable entry describing one hire service as a flat set of display values: face, brand
 * name, title, nick name, amounts, hosting state, two int modes and the task id. The amounts,
 * hosted and taskId are strings while specialType and taskDetailMode are ints, so numeric use of
 * the strings needs parsing. Nothing here checks that hosted, fullHosted and hostedAmount agree
 * with each other.
 */
package com.alvatia.model.order;

import java.io.Serializable;

public class HireService implements Serializable {
	private String face;
	private String brandName;
	private String amount;
	private String hosted;
	private boolean fullHosted;
	private String hostedAmount;
	private String title;
	private int specialType;
	private String nickName;
	private int taskDetailMode;
	/**
	 * The task id is a string here, while many requests in this package take a long taskId, so it
	 * must be parsed before it is passed to them.
	 */
	private String taskId;

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getHosted() {
		return hosted;
	}

	public void setHosted(String hosted) {
		this.hosted = hosted;
	}

	public boolean isFullHosted() {
		return fullHosted;
	}

	public void setFullHosted(boolean fullHosted) {
		this.fullHosted = fullHosted;
	}

	public String getHostedAmount() {
		return hostedAmount;
	}

	public void setHostedAmount(String hostedAmount) {
		this.hostedAmount = hostedAmount;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getSpecialType() {
		return specialType;
	}

	public void setSpecialType(int specialType) {
		this.specialType = specialType;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public int getTaskDetailMode() {
		return taskDetailMode;
	}

	public void setTaskDetailMode(int taskDetailMode) {
		this.taskDetailMode = taskDetailMode;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}
}
