/*
 * Wraps a list of MsgPriseModel praise entries on top of BaseResponse.
 */
package com.alvatia.model.shop_dynamic;

import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.user_center.MsgPriseModel;

import java.util.List;

/**
 * 点赞数据响应
 */
public class MsgPriseResponse extends BaseResponse {

	private List<MsgPriseModel> praiseVo;

	public List<MsgPriseModel> getPraiseVo() {
		// Returns null when no list was set.
		return praiseVo;
	}

	public void setPraiseVo(List<MsgPriseModel> praiseVo) {
		this.praiseVo = praiseVo;
	}

	@Override
	public String toString() {
		// Builds its text from the list's own toString.
		return "MsgPriseResponse [praiseVo=" + praiseVo + "]";
	}

}
