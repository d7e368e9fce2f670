/*
 * Serializable holder for one tender entry, used as the element type of NewFilterResponse.list.
 * Counts and the budget are ints, while both dates are kept as raw strings, so no parsing or
 * formatting happens here. Each field is only read and written through its getter and setter.
 */
package com.alvatia.model.screen;

import java.io.Serializable;

public class NewFilterItem implements Serializable {

	/**
	 * Fixed serial version, so serialized items stay readable while the field set is unchanged.
	 * Changing it makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -7699404647657050706L;

	/** 招标主持人 **/
	private int bountyHost;

	/** 招标分类ID **/
	private int categoryId;

	/** 招标截止日期 **/
	private String deadline;

	/** 招标预算 **/
	private int price;

	/** 发招标人的昵称 **/
	private String pubNickName;

	/** 发招标时间 **/
	private String pubTime;

	/** 招标ID **/
	private int taskId;

	/** 招标的标题 **/
	private String title;

	/** 投标数量 **/
	private int workCount;

	public int getBountyHost() {
		return bountyHost;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public String getDeadline() {
		return deadline;
	}

	public int getPrice() {
		return price;
	}

	public String getPubNickName() {
		return pubNickName;
	}

	public String getPubTime() {
		return pubTime;
	}

	public int getTaskId() {
		return taskId;
	}

	public String getTitle() {
		return title;
	}

	public int getWorkCount() {
		return workCount;
	}

	public void setBountyHost(final int bountyHost) {
		this.bountyHost = bountyHost;
	}

	public void setCategoryId(final int categoryId) {
		this.categoryId = categoryId;
	}

	public void setDeadline(final String deadline) {
		this.deadline = deadline;
	}

	public void setPrice(final int price) {
		this.price = price;
	}

	public void setPubNickName(final String pubNickName) {
		this.pubNickName = pubNickName;
	}

	public void setPubTime(final String pubTime) {
		this.pubTime = pubTime;
	}

	public void setTaskId(final int taskId) {
		this.taskId = taskId;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	public void setWorkCount(final int workCount) {
		this.workCount = workCount;
	}

}
