/*
 * Response extending BaseResponse holding a package-private list of HireService entries, null
 * until setList is called.
 */
package com.alvatia.witkey.model.dealmanager;

import com.alvatia.net.BaseResponse;

import java.util.List;

public class HireServiceResponse extends BaseResponse{
	List<HireService> list;

	public List<HireService> getList() {
		return list;
	}

	public void setList(List<HireService> list) {
		this.list = list;
	}

	
	
	
}
