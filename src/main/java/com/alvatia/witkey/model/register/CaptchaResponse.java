/*
 * Response that adds a single text vid to the BaseResponse fields.
 */
package com.alvatia.witkey.model.register;

import com.alvatia.net.BaseResponse;

/**
 * Id of the SMS code sent, checked with the code later.
 */
public class CaptchaResponse extends BaseResponse {
	private String vid;

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}
}
