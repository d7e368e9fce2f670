package com.alvatia.model.order;

import java.util.List;
import java.io.Serializable;

public class CRMTask implements Serializable {
	private int mode;
	private List<Integer> marks;
	private String title;
	private double amount;
	private int taskLevel;
	private boolean hosted;
	private double hostedAmount;
	private String provinceName;
	private String cityName;
	private long taskId;
	private String content;
	private boolean disabledTimeSec;
	private boolean andanBao;
	private String andanRate;
	private String taskTtype;
	private boolean needsPlan;

	public int getMode() {
		return mode;
	}

	public List<Integer> getMarks() {
		return marks;
	}

	public String getTitle() {
		return title;
	}

	public double getAmount() {
		return amount;
	}

	public int getTaskLevel() {
		return taskLevel;
	}

	public boolean isHosted() {
		return hosted;
	}

	public double getHostedAmount() {
		return hostedAmount;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	public long getTaskId() {
		return taskId;
	}

	public String getContent() {
		return content;
	}

	public boolean getDisabledTimeSec() {
		return disabledTimeSec;
	}

	public boolean isAndanBao() {
		return andanBao;
	}

	public String getAndanRate() {
		return andanRate;
	}

	public String getTaskTtype() {
		return taskTtype;
	}

	public boolean isNeedsPlan() {
		return needsPlan;
	}
}
