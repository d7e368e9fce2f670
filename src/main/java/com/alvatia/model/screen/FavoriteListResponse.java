/*
 * Serializable response holding a list of FavoriteTask beans; getList returns the field as it is,
 * so callers must handle null.
 */
package com.alvatia.model.screen;

import com.alvatia.model.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 收藏任务的
 */
public class FavoriteListResponse extends BaseResponse implements Serializable{

	private static final long serialVersionUID = 5035356407036021496L;
	
	public List<FavoriteTask> list;

	public List<FavoriteTask> getList() {
		return list;
	}

	public void setList(List<FavoriteTask> list) {
		this.list = list;
	}
}
