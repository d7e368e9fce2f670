/*
 * Request carrying the id of one comment, held as a string and null until set.
 */
package com.alvatia.model.paymentdetails;

import com.alvatia.model.base.BaseRequest;

public class DeleteCommentRequest extends BaseRequest {
	private String commentId;

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}
}
