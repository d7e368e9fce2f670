package com.alvatia.witkey.model.graborder;

import com.alvatia.utils.StringUtils;

public class GrabOrderDetailStatusData {

	/** 用户id */
	String success_userid;

	/** 用户昵称 */
	String success_nickname;

	/** 任务状态描述 */
	String statedesc;

	/** 下一工作状态 */
	String nextdesc;

	/** 当前工作状态 */
	String controldesc;

	/** 任务ID */
	String taskid;
	
	/** 抢活单状态ID */
	String workquoteid;

	/** 子状态 */
	String substate;

	/** 倒计时 */
	String countdown;

	/** 大状态 */
	String dstate;

	public String getControldesc() {
		return controldesc;
	}

	public String getCountdown() {
		return countdown;
	}

	/**
	 * Reads through getCountdown rather than the field, so an override of getCountdown in a
	 * subclass also changes this integer value.
	 */
	public int getCountdownI() {
		return StringUtils.parseInt(getCountdown());
	}

	public String getDstate() {
		return dstate;
	}
	
	/**
	 * Integer form of dstate, parsed anew from the stored string on each call.
	 */
	public int getDstateI() {
		return StringUtils.parseInt(getDstate());
	}

	public String getNextdesc() {
		return nextdesc;
	}

	public String getStatedesc() {
		return statedesc;
	}

	public String getSubstate() {
		return substate;
	}
	
	/**
	 * Integer form of substate, parsed the same way on each call with no stored result.
	 */
	public int getSubstateI() {
		return StringUtils.parseInt(getSubstate());
	}

	public String getSuccess_nickname() {
		return success_nickname;
	}

	public String getSuccess_userid() {
		return success_userid;
	}

	/**
	 * The accessor pair is spelled TaskId while the field is taskid; both spellings refer to the
	 * same value.
	 */
	public String getTaskId() {
		return taskid;
	}

	/**
	 * Long form of taskid. The string is parsed on every call, so repeated use in a loop repeats
	 * the work.
	 */
	public long getTaskIdL() {
		return StringUtils.parseLong(getTaskId());
	}

	public String getWorkquoteid() {
		return workquoteid;
	}
	
	/**
	 * Long form of workquoteid, parsed from the string each time it is read.
	 */
	public long getWorkquoteidL() {
		return StringUtils.parseLong(getWorkquoteid());
	}

	public void setControldesc(String controldesc) {
		this.controldesc = controldesc;
	}

	public void setCountdown(String countdown) {
		this.countdown = countdown;
	}

	public void setDstate(String dstate) {
		this.dstate = dstate;
	}

	public void setNextdesc(String nextdesc) {
		this.nextdesc = nextdesc;
	}

	public void setStatedesc(String statedesc) {
		this.statedesc = statedesc;
	}

	public void setSubstate(String substate) {
		this.substate = substate;
	}

	public void setSuccess_nickname(String success_nickname) {
		this.success_nickname = success_nickname;
	}

	public void setSuccess_userid(String success_userid) {
		this.success_userid = success_userid;
	}

	public void setTaskId(String taskid) {
		this.taskid = taskid;
	}

	public void setWorkquoteid(String workquoteid) {
		this.workquoteid = workquoteid;
	}
}
