/*
 * Server response holding a list of chat history entries; getCloudList returns a new empty list
 * when none was set, so callers can iterate without a null check.
 */
package com.alvatia.imbundle.data;

import com.alvatia.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 存放历史聊天记录实体
 */
public class ImHistoryResponse extends BaseResponse{

	private List<ImHistory> cloudList;//历史聊天记录

	public List<ImHistory> getCloudList() {
		return cloudList == null ? new ArrayList<ImHistory>(0) : cloudList;
	}

	public void setCloudList(List<ImHistory> cloudList) {
		this.cloudList = cloudList;
	}

}
