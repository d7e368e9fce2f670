/*
 * Response extending the model BaseResponse with a list of CommentListVO rows, null until set;
 * each row may nest another.
 */
package com.alvatia.model.shop_dynamic;

import java.util.List;
import com.alvatia.model.base.BaseResponse;

public class GetCommentListResponse extends BaseResponse {
	private List<CommentListVO> commentListVO;

	public List<CommentListVO> getCommentListVO() {
		return commentListVO;
	}

	public void setCommentListVO(List<CommentListVO> commentListVO) {
		this.commentListVO = commentListVO;
	}
}
