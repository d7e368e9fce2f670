/*
 * Pairs one UserOrderServiceInfo with a list of UserOrderTaskItem entries.
 */
package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 用户返回信息
 * 
 */
public class UserOrderStateResponse extends ZbjBaseResponse {
	private UserOrderServiceInfo serviceinfo;// 用户详细信息
	private List<UserOrderTaskItem> taskList;// 用户雇主任务

	public UserOrderServiceInfo getServiceinfo() {
		return serviceinfo;
	}

	public void setServiceinfo(UserOrderServiceInfo serviceinfo) {
		this.serviceinfo = serviceinfo;
	}

	/**
	 * A null list yields a fresh empty one on each call, so loops need no null check, but anything
	 * added to it is lost.
	 */
	public List<UserOrderTaskItem> getTaskList() {
		return taskList == null ? new ArrayList<UserOrderTaskItem>(0) : taskList;
	}

	public void setTaskList(List<UserOrderTaskItem> taskList) {
		this.taskList = taskList;
	}

	/**
	 * Code 110 is accepted like 0; every other nonzero code counts as a data error.
	 */
	@Override
	public boolean isDataError(int errorCode) {
		return errorCode != 0 && errorCode != 110;
	}
}
