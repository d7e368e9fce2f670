/*
 * Serializable bean for one allot entry: an id, a name, an amount, several counts and flags, and a
 * task id. All of them go through plain accessors.
 */
package com.alvatia.model.order;

import java.io.Serializable;

public class TaskAllotFromTaskInfoJava implements Serializable {
	/**
	 * Fixed stream id; changing it makes previously serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 3333L;

	private long allotId;
	private String allotName;
	private double amount;
	private int clazz;
	private int haveNum;
	private int ismsg;
	private long num;
	private long taskId;

	public long getAllotId() {
		return allotId;
	}

	public void setAllotId(long allotId) {
		this.allotId = allotId;
	}

	public String getAllotName() {
		// Returns "" when no name is set. Every other getter returns its field as stored, and the
		// numbers default to 0.
		return allotName == null ? "" : allotName;
	}

	public void setAllotName(String allotName) {
		this.allotName = allotName;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public int getClazz() {
		return clazz;
	}

	public void setClazz(int clazz) {
		this.clazz = clazz;
	}

	public int getHaveNum() {
		return haveNum;
	}

	public void setHaveNum(int haveNum) {
		this.haveNum = haveNum;
	}

	public int getIsmsg() {
		return ismsg;
	}

	public void setIsmsg(int ismsg) {
		this.ismsg = ismsg;
	}

	public long getNum() {
		return num;
	}

	public void setNum(long num) {
		this.num = num;
	}

	public long getTaskId() {
		return taskId;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}
}
