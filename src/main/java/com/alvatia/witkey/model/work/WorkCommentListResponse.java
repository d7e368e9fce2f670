package com.alvatia.witkey.model.work;

import com.alvatia.model.draft.WorkComment;
import com.alvatia.net.BaseResponse;

import java.util.List;

/**
 * Response holding a list of WorkComment entries; the list starts null, not empty, so callers must
 * check before iterating.
 */
public class WorkCommentListResponse extends BaseResponse {
	private List<WorkComment> data = null;

	public List<WorkComment> getData() {
		return data;
	}

	public void setData(List<WorkComment> data) {
		this.data = data;
	}
}
