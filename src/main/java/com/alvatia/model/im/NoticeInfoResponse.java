/*
 * Response extending BaseResponse that holds one notice's content, date string and title as plain
 * Strings.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseResponse;

/**
 * <p/>
 * 公告详情响应
 * 
 *
 */
public class NoticeInfoResponse extends BaseResponse {
	String content;
	/**
	 * Kept as text exactly as set; no date parsing happens in this class.
	 */
	String datestr;
	String title;

	public String getContent() {
		return content;
	}

	public String getDatestr() {
		return datestr;
	}

	public String getTitle() {
		return title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDatestr(String datestr) {
		this.datestr = datestr;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
