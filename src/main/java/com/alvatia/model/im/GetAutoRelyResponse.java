/*
 * Response model pairing an on/off flag with a list of auto reply entries; the list getter returns
 * a new empty list when none was set.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: GetAutoRelyResponse
 * @Description: 自动回复配置返回值
 */
public class GetAutoRelyResponse extends BaseResponse {

	/**
	 * Defaults to false, so an object whose flag was never set reads as switched off.
	 */
	private boolean hasOpen;//是否开启自动回复
	
	private List<AutoReplyItem> list;//自动回复配置列表

	public boolean isHasOpen() {
		return hasOpen;
	}

	public void setHasOpen(boolean hasOpen) {
		this.hasOpen = hasOpen;
	}

	public List<AutoReplyItem> getList() {
		return list == null ? new ArrayList<AutoReplyItem>() : list;
	}

	public void setList(List<AutoReplyItem> list) {
		this.list = list;
	}

}
