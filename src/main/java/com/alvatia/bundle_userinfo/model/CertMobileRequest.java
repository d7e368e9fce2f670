/*
 * Request bundling a mobile number, an operator type, an operator type id and a captcha; each
 * field is plain storage defaulting to null or 0.
 */
package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseRequest;

/**  提交运营商验证码 */
public class CertMobileRequest extends ZbjBaseRequest{

	/** 手机号码 */
	private String mobile;
	/** 运营商类型*/
	private int vType;
	/** 运营商类型id*/
	private String vId;
	/** 验证码 */
	private String captcha;
	public int getvType() {
		return vType;
	}
	public void setvType(int vType) {
		this.vType = vType;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	/**
	 * vId is a String here, while CertMobileNewRequest stores it as an int, so a value moved
	 * between the two needs conversion.
	 */
	public String getvId() {
		return vId;
	}
	public void setvId(String vId) {
		this.vId = vId;
	}
	public String getCaptcha() {
		return captcha;
	}
	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}

}
