/*
 * Serializable order entry with a string taskId, an int amount, hosted and mode, a hostedAmount
 * string, a title, content and address, an int platform, and boolean taskType, wasPackage and
 * wasMaryGradan flags. Primitives start at zero or false and strings at null.
 */
package com.alvatia.model.grab;

import java.io.Serializable;

public class GrabOrder implements Serializable {
	/**
	 * taskId is text here but a long in the request types.
	 * AcceptDirectBidRequest.setTaskId(String) and AcceptBidForNewBidRequest.setTaskId(String)
	 * accept it as is, and they throw NumberFormatException if it is null or not numeric.
	 */
	private String taskId;
	private int amount;
	private int hosted;
	/**
	 * hosted is an int and hostedAmount a String, and nothing here keeps them consistent; amount
	 * is an int, so it holds no fractional part.
	 */
	private String hostedAmount;
	private String title;
	private boolean taskType;
	private int mode;
	private boolean wasPackage;
	private boolean wasMaryGradan;
	private int platform;
	private String content;
	private String address;

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int getHosted() {
		return hosted;
	}

	public void setHosted(int hosted) {
		this.hosted = hosted;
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

	public boolean getTaskType() {
		return taskType;
	}

	public void setTaskType(boolean taskType) {
		this.taskType = taskType;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public boolean isWasPackage() {
		return wasPackage;
	}

	public void setWasPackage(boolean wasPackage) {
		this.wasPackage = wasPackage;
	}

	public boolean isWasMaryGradan() {
		return wasMaryGradan;
	}

	public void setWasMaryGradan(boolean wasMaryGradan) {
		this.wasMaryGradan = wasMaryGradan;
	}

	public int getPlatform() {
		return platform;
	}

	public void setPlatform(int platform) {
		this.platform = platform;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
