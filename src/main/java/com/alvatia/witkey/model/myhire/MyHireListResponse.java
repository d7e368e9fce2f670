/*
 * Extends BaseResponse with a list of MyHireStream entries and a separate int count, num.
 */
package com.alvatia.witkey.model.myhire;

import com.alvatia.net.BaseResponse;

import java.util.List;

public class MyHireListResponse extends BaseResponse {
	List<MyHireStream> data;
	/**
	 * Set independently of data, so nothing here makes num equal data.size().
	 */
	int num;
	public List<MyHireStream> getData() {
		return data;
	}
	public int getNum() {
		return num;
	}
	public void setData(List<MyHireStream> data) {
		this.data = data;
	}
	public void setNum(int num) {
		this.num = num;
	}
	
}
