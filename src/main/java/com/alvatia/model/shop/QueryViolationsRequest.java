/*
 * Carries a paged query over a time range, plus an optional filter on whether a record is done.
 */
package com.alvatia.model.shop;

import com.alvatia.model.base.BaseRequest;

public class QueryViolationsRequest extends BaseRequest {
	private int pageSize;
	private int pageNum;
	/**
	 * Both time bounds are kept as Strings, and the class checks neither their format nor their
	 * order.
	 */
	private String endTime;
	private String startTime;
	/**
	 * This field is a boxed Integer, so null is different from any number, while the int page
	 * fields default to 0.
	 */
	private Integer isDone;

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public Integer getIsDone() {
		return isDone;
	}

	public void setIsDone(Integer isDone) {
		this.isDone = isDone;
	}
}
