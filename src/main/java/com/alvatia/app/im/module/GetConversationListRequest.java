/*
 * Paging request for the conversation list of the user in currentThirdUserId, with nowPage
 * starting at 0.
 */
package com.alvatia.app.im.module;

import com.alvatia.model.base.BaseRequest;

/**
 * 获取消息会话列表
 */
public class GetConversationListRequest extends BaseRequest {
	private int nowPage;
	/**
	 * Every new request asks for 25 items per page until setPageSize replaces the value.
	 */
	private int pageSize=25;
	private String currentThirdUserId;
	public int getNowPage() {
		return nowPage;
	}
	public void setNowPage(int nowPage) {
		this.nowPage = nowPage;
	}
	public String getCurrentThirdUserId() {
		return currentThirdUserId;
	}
	public void setCurrentThirdUserId(String currentThirdUserId) {
		this.currentThirdUserId = currentThirdUserId;
	}
	public int getPageSize() {
		return pageSize;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	
}
