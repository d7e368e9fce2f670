/*
 * Response wrapping the file list. getList substitutes a new empty list for a missing one, so
 * adding to that list changes nothing stored.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取文件列表
 */
public class GetFileListResponse extends BaseResponse {

	private List<GetFileItem> list;

	public List<GetFileItem> getList() {
		return list == null ? new ArrayList<GetFileItem>(0) : list;
	}

	public void setList(List<GetFileItem> list) {
		this.list = list;
	}

}
