/*
 * Response extending BaseResponse with a list of CategoryStream entries and a preId string.
 */
package com.alvatia.witkey.model.category;

import com.alvatia.net.BaseResponse;

import java.util.List;

public class CategoryResponse extends BaseResponse {
	/**
	 * Package-private and null until setData runs, so a caller iterating it must handle null.
	 */
	List<CategoryStream> data;
	private String preId;

	public List<CategoryStream> getData() {
		return data;
	}

	public String getPreId() {
		return preId;
	}

	public void setData(List<CategoryStream> data) {
		this.data = data;
	}

	public void setPreId(String preId) {
		this.preId = preId;
	}

}
