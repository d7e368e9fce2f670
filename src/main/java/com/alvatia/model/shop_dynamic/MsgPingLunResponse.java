/*
 * Wraps a list of MsgPriseModel comment entries on top of BaseResponse.
 */
package com.alvatia.model.shop_dynamic;

import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.user_center.MsgPriseModel;

import java.util.List;

/**
 * 评论数据响应
 */
public class MsgPingLunResponse extends BaseResponse {

	private List<MsgPriseModel> commentVo;

	public List<MsgPriseModel> getCommentVo() {
		// Returns the field as is, so an unset list comes back as null.
		return commentVo;
	}

	public void setCommentVo(List<MsgPriseModel> commentVo) {
		this.commentVo = commentVo;
	}
}
