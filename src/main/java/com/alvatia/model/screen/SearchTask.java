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
	private double price;
	private double bountyAmount;
	private boolean suspendBid;
	private String deadline;

	public String getTaskId() {
		return taskId;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getLeftworkCount() {
		return leftworkCount;
	}

	public int getMode() {
		return mode;
	}

	public String getWorksNum() {
		return worksNum;
	}

	public String getSelected() {
		return selected;
	}

	public String getTotalNeed() {
		return totalNeed;
	}

	public double getPrice() {
		return price;
	}

	public double getBountyAmount() {
		return bountyAmount;
	}

	public boolean isSuspendBid() {
		return suspendBid;
	}

	public String getDeadline() {
		return deadline;
	}
}
