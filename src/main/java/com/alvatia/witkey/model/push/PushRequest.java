/*
 * Request with six String fields sent to store a push setting: category1id, city, province,
 * hosted_amount, state and token. Four of these share names with SetInfoStream fields; the amount
 * is called hosted_amount here and low_amount there.
 */
package com.alvatia.witkey.model.push;

import com.alvatia.net.BaseRequest;
import java.io.Serializable;

/**
 * Saves the push settings: category, region, lowest amount and on/off state.
 */
public class PushRequest extends BaseRequest implements Serializable {
	private String category1id;
	private String city;
	private String province;
	/**
	 * Text, so a number typed by the user can be sent as entered.
	 */
	private String hosted_amount;
	/**
	 * Also text; the caller decides how the on/off value is written.
	 */
	private String state;
	private String token;

	public String getCategory1id() {
		return category1id;
	}

	public void setCategory1id(String category1id) {
		this.category1id = category1id;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getHosted_amount() {
		return hosted_amount;
	}

	public void setHosted_amount(String hosted_amount) {
		this.hosted_amount = hosted_amount;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
