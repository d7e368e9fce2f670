/*
 * Response model for work status. It holds a canDuty flag, the current status int, two
 * accumulated-time strings, a hardOffReason string and an hourOrMinute int.
 * GrabOrderWorkLoginoutResponse extends it to change which return codes isDataError accepts.
 */
package com.alvatia.model.grab;

import com.alvatia.model.base.BaseResponse;

public class GrabOrderWorkResponse extends BaseResponse {
	/**
	 * canDuty defaults to false when it is not set.
	 */
	private boolean canDuty;
	/**
	 * 累积上班时间
	 */
	private String countTime;
	/**
	 * 当前的工作状态
	 */
	private int status;
	
	/**
	 * 可以下班的原因，和判断是硬下班，还是软下班
	 */
	private String hardOffReason;

	
	/**
	 * 累积上班时间
	 */
	private String countTimeDay;

	/**
	 * 1小时，或者2分钟
	 */
	private int hourOrMinute;


	public boolean isCanDuty() {
		return canDuty;
	}

	public void setCanDuty(boolean canDuty) {
		this.canDuty = canDuty;
	}

	public String getCountTime() {
		// Returns null when unset, with no empty-string fallback. The same holds for
		// getCountTimeDay and getHardOffReason.
		return countTime;
	}

	public void setCountTime(String countTime) {
		this.countTime = countTime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getHardOffReason() {
		return hardOffReason;
	}

	public void setHardOffReason(String hardOffReason) {
		this.hardOffReason = hardOffReason;
	}

	public String getCountTimeDay() {
		return countTimeDay;
	}

	public void setCountTimeDay(String countTimeDay) {
		this.countTimeDay = countTimeDay;
	}

	public int getHourOrMinute() {
		return hourOrMinute;
	}

	public void setHourOrMinute(int hourOrMinute) {
		this.hourOrMinute = hourOrMinute;
	}

}
