/*
 * Response holding three contact strings, mobile, usermobile and qq, each null when never set.
 */
package com.alvatia.witkey.model.task;

import com.alvatia.net.BaseResponse;

import java.io.Serializable;

/**
 * The contact data of a task's employer.
 */
public class TaskOwner extends BaseResponse implements Serializable {
	private String mobile;
	/**
	 * A second mobile field beside mobile; the two are kept apart and may differ.
	 */
	private String usermobile;
	private String qq;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getUsermobile() {
		return usermobile;
	}

	public void setUsermobile(String usermobile) {
		this.usermobile = usermobile;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}
}
