/*
 * Response carrying a list of work comments.
 */
package com.alvatia.model.draft;

import com.alvatia.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class WorkCommentListResponse extends BaseResponse {
    private List<WorkComment> comments;

	public List<WorkComment> getComments() {
		// A missing list comes back as a new empty list, so callers can iterate without a null
		// check, but adding to that list does not change the response.
		return comments == null ? new ArrayList<WorkComment>(0) : comments;
	}

	public void setComments(List<WorkComment> comments) {
		this.comments = comments;
	}
}
