/*
 * Response that also implements Serializable and holds a list of FavoriteTask in a public field.
 * getList returns that field as it is, so the result is null when nothing was set.
 */
package com.alvatia.witkey.mine.entity;

import com.telnoren.platform.model.ZbjBaseResponse;

import java.io.Serializable;
import java.util.List;

public class FavoriteListResponse extends ZbjBaseResponse implements Serializable{
	private static final long serialVersionUID = 5035356407036021496L;
	public List<FavoriteTask> list ;

	public List<FavoriteTask> getList() {
		return list;
	}

	public void setList(List<FavoriteTask> list) {
		this.list = list;
	}

	
	
	
}
