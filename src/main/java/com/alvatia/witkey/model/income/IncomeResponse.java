/*
 * Adds a list of InCome records, held in data, to BaseResponse; the getter hands back that same
 * list.
 */
package com.alvatia.witkey.model.income;

import com.alvatia.net.BaseResponse;

import java.util.List;

public class IncomeResponse extends BaseResponse{
	
	List<InCome> data;

	public List<InCome> getData() {
		return data;
	}

	public void setData(List<InCome> data) {
		this.data = data;
	}
}
