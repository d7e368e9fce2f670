package com.alvatia.model.shop;

import com.alvatia.model.base.BaseRequest;

public class QueryViolationsRequest extends BaseRequest {
	private int pageSize;
	private int pageNum;
	private String endTime;
	private String startTime;
	private int isDone;

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setIsDone(int isDone) {
		this.isDone = isDone;
	}
}
