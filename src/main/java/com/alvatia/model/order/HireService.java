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
	private String taskId;

	public String getFace() {
		return face;
	}

	public String getBrandName() {
		return brandName;
	}

	public String getAmount() {
		return amount;
	}

	public String getHosted() {
		return hosted;
	}

	public boolean isFullHosted() {
		return fullHosted;
	}

	public String getHostedAmount() {
		return hostedAmount;
	}

	public String getTitle() {
		return title;
	}

	public int getSpecialType() {
		return specialType;
	}

	public String getNickName() {
		return nickName;
	}

	public int getTaskDetailMode() {
		return taskDetailMode;
	}

	public String getTaskId() {
		return taskId;
	}
}
