/*
 * Response wrapper for one channel article page; its list of ChannelArticle entries stays null
 * until setList is called.
 */
package com.alvatia.plugin.school.model;

import com.alvatia.model.base.BaseResponse;

import java.util.List;

public class ChannelArticleListResponse extends BaseResponse{
	private List<ChannelArticle> list;

	public List<ChannelArticle> getList() {
		return list;
	}

	public void setList(List<ChannelArticle> list) {
		this.list = list;
	}

	
	
}
