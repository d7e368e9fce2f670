/*
 * Request extending BaseRequest that carries a single notice id string, with no token field.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseRequest;

/**
 * 公告详情请求
 * 
 */
public class NoticeInfoRequest extends BaseRequest {

	String notice_id;

	public String getNotice_id() {
		return notice_id;
	}

	public void setNotice_id(String notice_id) {
		this.notice_id = notice_id;
	}

}
