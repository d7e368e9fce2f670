/*
 * Request for an SMS verification code, carrying mobile, captcha and the vId and vType ints, with
 * no logic beyond accessors.
 */
package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseRequest;

/**
 * 获取短信验证码
 * @param vId //手机vid
 * @param vType //短信验证码类型
 */
public class CaptchaNewRequest extends ZbjBaseRequest {

	/**
	 * vId and vType are ints, so unset values read as 0. Their accessors keep the lowercase v:
	 * getvId, setvType.
	 */
	private int vId;
	private int vType;
	/**
	 * mobile and captcha are strings that stay null until set, so one request shape can carry the
	 * number alone or the number with an entered code.
	 */
	private String mobile;
	private String captcha;
	
	public String getCaptcha() {
		return captcha;
	}
	public String getMobile() {
		return mobile;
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
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setvId(int vId) {
		this.vId = vId;
	}
	public void setvType(int vType) {
		this.vType = vType;
	}
	
}
