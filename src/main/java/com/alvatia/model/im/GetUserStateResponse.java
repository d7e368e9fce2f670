/*
 * Response model listing online-state entries; the getter returns a new zero-capacity empty list
 * when the field is null, so callers can loop without a null check.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: GetUserStateResponse 
 * @Description: 查看用户在线状态
 */
public class GetUserStateResponse extends BaseResponse {
	
	private List<UserStateItem> getUserOnlineList;

	public List<UserStateItem> getGetUserOnlineList() {
		return getUserOnlineList == null ? new ArrayList<UserStateItem>(0) : getUserOnlineList;
	}

	public void setGetUserOnlineList(List<UserStateItem> getUserOnlineList) {
		this.getUserOnlineList = getUserOnlineList;
	}
	
}
