/*
 * Response holding a list of JoinInCateItem entries; getList returns the field unchanged, so
 * callers must handle null.
 */
package com.alvatia.model.screen;

import com.alvatia.model.base.BaseResponse;

import java.util.List;

public class JoinInCateResponse extends BaseResponse {

	private List<JoinInCateItem> list;

	public List<JoinInCateItem> getList() {
		return list;
	}

	public void setList(List<JoinInCateItem> list) {
		this.list = list;
	}
}
