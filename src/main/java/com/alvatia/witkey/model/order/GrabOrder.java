/*
 * Mutable holder for one entry of the list that GrabOrderGetOrderResponse carries. Each private
 * field has a matching getter and setter that store and return the value unchanged, with no
 * checks, so a setter accepts negative counts or null text. Numeric fields read 0 and text fields
 * read null until they are set.
 */
package com.alvatia.witkey.model.order;

public class GrabOrder {

	/**
	 * Task id is an int here, while OrderWork keeps its taskId as a String, so moving an id
	 * between the two needs a conversion.
	 */
	private int taskId;
	private String address;
	private int amount;
	/**
	 * Standalone count; nothing in this class links it to ReadyGrabCount or decrements it.
	 */
	private int bidLeftNum;
	private String content;
	/**
	 * Held as raw text; no date parsing or format is applied here, so callers parse it themselves.
	 */
	private String disabledTime;
	/**
	 * hosted and mode are bare ints with no constants or range checks in this class.
	 */
	private int hosted;
	private int mode;
	private String name;
	private String title;
	private int userId;

	public String getAddress() {
		return address;
	}

	public int getAmount() {
		return amount;
	}

	public int getBidLeftNum() {
		return bidLeftNum;
	}

	public String getContent() {
		return content;
	}

	public String getDisabledTime() {
		return disabledTime;
	}

	public int getHosted() {
		return hosted;
	}

	public int getMode() {
		return mode;
	}

	public String getName() {
		return name;
	}

	public int getTaskId() {
		return taskId;
	}

	public String getTitle() {
		return title;
	}

	public int getUserId() {
		return userId;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setBidLeftNum(int bidLeftNum) {
		this.bidLeftNum = bidLeftNum;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDisabledTime(String disabledTime) {
		this.disabledTime = disabledTime;
	}

	public void setHosted(int hosted) {
		this.hosted = hosted;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

}
