/*
 * Plain holder for the push-setting fields of a response, all kept as Strings. Its state,
 * category1id, province and city fields share names with PushRequest fields, but the amount is
 * called low_amount here and hosted_amount there.
 */
package com.alvatia.witkey.model.aiset;

import com.alvatia.net.BaseResponse;

import java.io.Serializable;

/**
 * The push settings of the user: on/off state, category, region and the lowest amount.
 */
public class SetInfoStream extends BaseResponse implements Serializable {
	private String state;
	private String category1id;
	private String province;
	private String provname;
	private String city;
	private String cityname;
	/**
	 * Kept as text, so any numeric comparison needs parsing by the caller.
	 */
	private String low_amount;
	private String category_name;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCategory1id() {
		return category1id;
	}

	public void setCategory1id(String category1id) {
		this.category1id = category1id;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getProvname() {
		return provname;
	}

	public void setProvname(String provname) {
		this.provname = provname;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getLow_amount() {
		return low_amount;
	}

	public void setLow_amount(String low_amount) {
		this.low_amount = low_amount;
	}

	public String getCategory_name() {
		return category_name;
	}

	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}
}
