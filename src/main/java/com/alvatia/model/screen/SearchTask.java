/*
 * Serializable search result for one task: id, title, content, counts, mode, price, bounty amount,
 * a suspend-bid flag and a deadline. The counts (leftworkCount, worksNum, selected, totalNeed) and
 * the deadline are strings, so callers parse them before numeric or date use. Price and
 * bountyAmount are doubles, so callers round them before display.
 */
package com.alvatia.model.screen;

import java.io.Serializable;

public class SearchTask implements Serializable {
	private String taskId;
	private String title;
	private String content;
	private String leftworkCount;
	private int mode;
	private String worksNum;
	private String selected;
	private String totalNeed;
	/**
	 * As doubles, price and bountyAmount carry binary rounding, so 19.9 is stored as the nearest
	 * double rather than exactly. Format money with a fixed number of decimals when showing it.
	 */
	private double price;
	private double bountyAmount;
	private boolean suspendBid;
	private String deadline;

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getLeftworkCount() {
		return leftworkCount;
	}

	public void setLeftworkCount(String leftworkCount) {
		this.leftworkCount = leftworkCount;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public String getWorksNum() {
		return worksNum;
	}

	public void setWorksNum(String worksNum) {
		this.worksNum = worksNum;
	}

	public String getSelected() {
		return selected;
	}

	public void setSelected(String selected) {
		this.selected = selected;
	}

	public String getTotalNeed() {
		return totalNeed;
	}

	public void setTotalNeed(String totalNeed) {
		this.totalNeed = totalNeed;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getBountyAmount() {
		return bountyAmount;
	}

	public void setBountyAmount(double bountyAmount) {
		this.bountyAmount = bountyAmount;
	}

	public boolean isSuspendBid() {
		return suspendBid;
	}

	public void setSuspendBid(boolean suspendBid) {
		this.suspendBid = suspendBid;
	}

	public String getDeadline() {
		return deadline;
	}

	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}
}
