/*
 * Serializable record of one favorited task, with plain getters and setters and no logic. Times
 * are kept as strings and amounts as doubles, exactly as assigned.
 */
package com.alvatia.witkey.mine.entity;

import java.io.Serializable;

public class FavoriteTask implements Serializable{
	/**
	 * A fixed serialVersionUID keeps serialized instances readable after the class changes, as
	 * long as the field changes stay compatible under Java serialization.
	 */
	private static final long serialVersionUID = 480313140578595285L;
	private int taskId ;
	private String title ;
	/**
	 * Amounts are doubles, so a value such as 0.1 is held as a binary approximation; this class
	 * does no rounding or formatting.
	 */
	private double bountyAmount;
	private String deadline;
	private String face;
	/**
	 * A numeric mode code, with its display text carried separately in modeName; nothing here
	 * keeps the two in step.
	 */
	private int mode;
	private String modeName;
	private String pubNickName;
	private double price;
	private String pubTime;
	private int taskType;
	/**
	 * worksNum and worksAvailableNum are independent counts, and no check ties one to the other.
	 */
	private int worksNum;
	private int worksAvailableNum;

	public double getBountyAmount() {
		return bountyAmount;
	}

	public void setBountyAmount(double bountyAmount) {
		this.bountyAmount = bountyAmount;
	}

	public String getDeadline() {
		return deadline;
	}

	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}

	public int getWorksAvailableNum() {
		return worksAvailableNum;
	}

	public void setWorksAvailableNum(int worksAvailableNum) {
		this.worksAvailableNum = worksAvailableNum;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getPubTime() {
		return pubTime;
	}

	public void setPubTime(String pubTime) {
		this.pubTime = pubTime;
	}

	public int getTaskId() {
		return taskId;
	}

	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public String getPubNickName() {
		return pubNickName;
	}

	public void setPubNickName(String pubNickName) {
		this.pubNickName = pubNickName;
	}

	public String getModeName() {
		return modeName;
	}

	public void setModeName(String modeName) {
		this.modeName = modeName;
	}

	public int getTaskType() {
		return taskType;
	}

	public void setTaskType(int taskType) {
		this.taskType = taskType;
	}

	public int getWorksNum() {
		return worksNum;
	}

	public void setWorksNum(int worksNum) {
		this.worksNum = worksNum;
	}

}
