/*
 * Extends BaseResponse with a list of Notice entries in data and an int num.
 */
package com.alvatia.witkey.model.notice;

import com.alvatia.net.BaseResponse;

import java.util.List;

public class GetNoticeResponse extends BaseResponse{

	private List<Notice> data;
	
	/**
	 * Held apart from data; nothing here ties num to the list size.
	 */
	private int num;

	public List<Notice> getData() {
		return data;
	}

	public int getNum() {
		return num;
	}

	public void setData(List<Notice> data) {
		this.data = data;
	}

	public void setNum(int num) {
		this.num = num;
	}
	
	
}
