/*
 * Request pairing a captcha string with the vId and vType ints, each stored as given; the ints
 * read as 0 until set.
 */
package com.alvatia.model.user_center;

import com.alvatia.model.base.BaseRequest;

/**
 * vType : // 验证码类型 vId : //手机vId captcha : //验证码
 */
public class CertMobileNewRequest extends BaseRequest {

	private String captcha;
	private int vId;
	private int vType;
	
	public String getCaptcha() {
		return captcha;
	}
	public int getvId() {
		return vId;
	}
	public int getvType() {
		return vType;
	}
	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}
	public void setvId(int vId) {
		this.vId = vId;
	}
	public void setvType(int vType) {
		this.vType = vType;
	}
	

}
