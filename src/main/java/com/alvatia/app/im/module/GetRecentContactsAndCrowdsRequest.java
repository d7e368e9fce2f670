/*
 * Paging request for the recent contacts and crowds of one seat, with nowPage starting at 0 and
 * pageSize at 25 on every new instance until the setters change them.
 */
package com.alvatia.app.im.module;

import com.alvatia.model.base.BaseRequest;

public class GetRecentContactsAndCrowdsRequest extends BaseRequest{
	
	private int nowPage;
	private int pageSize=25;
	private String currentSeatId;
	public int getNowPage() {
		return nowPage;
	}
	public void setNowPage(int nowPage) {
		this.nowPage = nowPage;
	}
	public String getCurrentSeatId() {
		return currentSeatId;
	}
	public void setCurrentSeatId(String currentSeatId) {
		this.currentSeatId = currentSeatId;
	}
	public int getPageSize() {
		return pageSize;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	

}
