/*
 * Serializable task record holding a task id, title, content, location, amount figures, level and
 * mode values, mark ids and several flags. Every field is a plain value with a direct getter and
 * setter, and no field is derived from another here.
 */
package com.alvatia.model.order;

import java.util.List;
import java.io.Serializable;

public class CRMTask implements Serializable {
	private int mode;
	/**
	 * A boxed Integer list stored and returned by reference; it is null until set.
	 */
	private List<Integer> marks;
	private String title;
	/**
	 * Amounts are double here, while Contribution keeps amount and hostedAmount as strings.
	 */
	private double amount;
	private int taskLevel;
	/**
	 * hosted and hostedAmount are set separately, so nothing here requires a nonzero amount when
	 * hosted is true or a zero amount when it is false.
	 */
	private boolean hosted;
	private double hostedAmount;
	private String provinceName;
	private String cityName;
	/**
	 * A long task id, while Contribution holds taskId as a string.
	 */
	private long taskId;
	private String content;
	/**
	 * Held as a string despite the Sec suffix, so no arithmetic is done on it here.
	 */
	private String disabledTimeSec;
	private boolean andanBao;
	/**
	 * The rate is a string, and no code here ties it to the andanBao flag.
	 */
	private String andanRate;
	/**
	 * The accessors keep the double t spelling, getTaskTtype and setTaskTtype.
	 */
	private int taskTtype;
	private boolean needsPlan;

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public List<Integer> getMarks() {
		return marks;
	}

	public void setMarks(List<Integer> marks) {
		this.marks = marks;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public int getTaskLevel() {
		return taskLevel;
	}

	public void setTaskLevel(int taskLevel) {
		this.taskLevel = taskLevel;
	}

	public boolean isHosted() {
		return hosted;
	}

	public void setHosted(boolean hosted) {
		this.hosted = hosted;
	}

	public double getHostedAmount() {
		return hostedAmount;
	}

	public void setHostedAmount(double hostedAmount) {
		this.hostedAmount = hostedAmount;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public long getTaskId() {
		return taskId;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDisabledTimeSec() {
		return disabledTimeSec;
	}

	public void setDisabledTimeSec(String disabledTimeSec) {
		this.disabledTimeSec = disabledTimeSec;
	}

	public boolean isAndanBao() {
		return andanBao;
	}

	public void setAndanBao(boolean andanBao) {
		this.andanBao = andanBao;
	}

	public String getAndanRate() {
		return andanRate;
	}

	public void setAndanRate(String andanRate) {
		this.andanRate = andanRate;
	}

	public int getTaskTtype() {
		return taskTtype;
	}

	public void setTaskTtype(int taskTtype) {
		this.taskTtype = taskTtype;
	}

	public boolean isNeedsPlan() {
		return needsPlan;
	}

	public void setNeedsPlan(boolean needsPlan) {
		this.needsPlan = needsPlan;
	}
}
