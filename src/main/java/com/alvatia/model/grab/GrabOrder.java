package com.alvatia.model.grab;

import java.io.Serializable;

public class GrabOrder implements Serializable {
	private String taskId;
	private int amount;
	private int hosted;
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

	public int getAmount() {
		return amount;
	}

	public int getHosted() {
		return hosted;
	}

	public String getHostedAmount() {
		return hostedAmount;
	}

	public String getTitle() {
		return title;
	}

	public boolean getTaskType() {
		return taskType;
	}

	public int getMode() {
		return mode;
	}

	public boolean isWasPackage() {
		return wasPackage;
	}

	public boolean isWasMaryGradan() {
		return wasMaryGradan;
	}

	public int getPlatform() {
		return platform;
	}

	public String getContent() {
		return content;
	}

	public String getAddress() {
		return address;
	}
}
