/*
 * Holds WorkList entries in data together with num, a String count field. The two are set
 * independently, so num is neither derived from nor checked against the size of data. Both start
 * null.
 */
package com.alvatia.witkey.model.task;

import com.alvatia.net.BaseResponse;

import java.util.List;

public class WorkListResponse extends BaseResponse {
	
	String num;
	
	List<WorkList> data;
	

	public List<WorkList> getData() {
		return data;
	}

	public String getNum() {
		return num;
	}


	public void setData(List<WorkList> data) {
		this.data = data;
	}

	public void setNum(String num) {
		this.num = num;
	}

	
}
