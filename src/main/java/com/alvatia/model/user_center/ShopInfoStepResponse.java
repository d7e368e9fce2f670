/*
 * Response for the shop step query, holding six int fields and one boolean, each returned as
 * stored.
 */
package com.alvatia.model.user_center;

import com.alvatia.model.base.BaseResponse;

/**
 * 商铺信用步骤
 */
public class ShopInfoStepResponse extends BaseResponse {

	/**
	 * Each int defaults to 0 when never set, so 0 cannot be told apart from an unset value.
	 */
	private int category;
	private int real;
	private int service;
	private int state;
	/**
	 * stepstatus is separate from the int state field; it defaults to false, and nothing here
	 * derives one from the other.
	 */
	private boolean stepstatus;
	private int type;
	private int userdata;

	public int getCategory() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public int getReal() {
		return real;
	}

	public void setReal(int real) {
		this.real = real;
	}

	public int getService() {
		return service;
	}

	public void setService(int service) {
		this.service = service;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public boolean isStepstatus() {
		return stepstatus;
	}

	public void setStepstatus(boolean stepstatus) {
		this.stepstatus = stepstatus;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getUserdata() {
		return userdata;
	}

	public void setUserdata(int userdata) {
		this.userdata = userdata;
	}

}
