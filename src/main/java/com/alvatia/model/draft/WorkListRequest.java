/*
 * Paging request for works under a task. It keeps both a page/pageSize pair and an offset/limit
 * pair, plus int mode and type values.
 */
package com.alvatia.model.draft;

import com.alvatia.model.base.BaseRequest;

public class WorkListRequest extends BaseRequest {
	private long taskId;
	private int pageSize = 10;
	private int page = 1;
	private int mode;
	private int type;
	private int offset;
	private int limit = 10;

	public long getTaskId() {
		return taskId;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	/**
	 * Moves on to the next page; offset grows by limit as page grows by one.
	 */
	public void next() {
		page += 1;
		// Offset advances by the current limit. From the defaults page 1, offset 0, limit 10, one
		// call gives page 2, offset 10, and another gives page 3, offset 20. pageSize is never
		// touched, and a limit changed midway affects only later steps.
		offset += limit;
	}
}
