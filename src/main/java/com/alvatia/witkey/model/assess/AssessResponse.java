/*
 * Response extending BaseResponse that pairs a list of AssessStream entries with one NumStream of
 * counts.
 */
package com.alvatia.witkey.model.assess;

import com.alvatia.net.BaseResponse;

import java.util.List;

public class AssessResponse extends BaseResponse {
	/**
	 * Package-private and null until setData is called.
	 */
	List<AssessStream> data;

	NumStream num;

	public List<AssessStream> getData() {
		return data;
	}

	public NumStream getNum() {
		return num;
	}

	public void setData(List<AssessStream> data) {
		this.data = data;
	}

	public void setNum(NumStream num) {
		this.num = num;
	}
}
