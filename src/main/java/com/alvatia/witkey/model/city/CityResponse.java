/*
 * Response extending BaseResponse that holds a list of CityStream entries, null until setData is
 * called.
 */
package com.alvatia.witkey.model.city;

import com.alvatia.net.BaseResponse;

import java.util.List;

public class CityResponse extends BaseResponse {

	List<CityStream> data;

	public List<CityStream> getData() {
		return data;
	}

	public void setData(List<CityStream> data) {
		this.data = data;
	}

}
