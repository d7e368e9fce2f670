/*
 * Response model that holds three integer counters next to the BaseResponse fields, each read and
 * written through a plain getter and setter.
 */
package com.alvatia.model.grab;

import com.alvatia.model.base.BaseResponse;

public class GetLeftNumResponse extends BaseResponse {
	/**
	 * 接单余额
	 */
	private int subNum;
	
	/**
	 * 服务积分
	 */
	private int workCount;
	/**
	 * 抢单余量
	 */
	private int workNum;
	

	public int getSubNum() {
		return subNum;
	}

	public void setSubNum(int subNum) {
		this.subNum = subNum;
	}

	public int getWorkCount() {
		return workCount;
	}

	public void setWorkCount(int workCount) {
		this.workCount = workCount;
	}

	public int getWorkNum() {
		return workNum;
	}

	public void setWorkNum(int workNum) {
		this.workNum = workNum;
	}

}
