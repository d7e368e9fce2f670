/*
 * Wraps a list of UserMsgNoticeModel notices on top of BaseResponse.
 */
package com.alvatia.model.shop_dynamic;

import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.user_center.UserMsgNoticeModel;

import java.util.List;

/**
 * 通知数据响应
 */
public class UserMsgNoticeResponse extends BaseResponse {

	private List<UserMsgNoticeModel> data;

	public List<UserMsgNoticeModel> getData() {
		// Returns null when no list was set.
		return data;
	}

	public void setData(List<UserMsgNoticeModel> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		// The label reads UserMsgNoticeData rather than the class name, so log lines show that
		// text.
		return "UserMsgNoticeData [data=" + data + "]";
	}

}
