/*
 * Response extending BaseResponse that wraps a list of PaiDan entries; the list is null until
 * setList is called.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseResponse;

import java.util.List;

public class PaiDanResponse extends BaseResponse {
	private List<PaiDan> list;

	public List<PaiDan> getList() {
		return list;
	}

	public void setList(List<PaiDan> list) {
		this.list = list;
	}
}
