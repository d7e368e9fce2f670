/*
 * Response extending BaseResponse holding a private list of PaiDan entries, null until setList is
 * called.
 */
package com.alvatia.witkey.model.dealmanager;

import com.alvatia.model.order.PaiDan;
import com.alvatia.net.BaseResponse;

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
