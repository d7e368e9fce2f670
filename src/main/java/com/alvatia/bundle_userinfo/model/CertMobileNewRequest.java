/*
 * Request holding an operator type, an operator type id and a captcha string; unlike
 * CertMobileRequest, vId is an int here and there is no mobile number field.
 */
package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseRequest;

/**  提交运营商验证码新版 */
public class CertMobileNewRequest extends ZbjBaseRequest{

	/** 运营商类型id*/
	private int vId;
	/** 运营商类型*/
	private int vType;
	/** 验证码 */
	private String captcha;

	public int getvId() {
		return vId;
	}
	public void setvId(int vId) {
		this.vId = vId;
	}
	public String getCaptcha() {
		return captcha;
	}
	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}
	public int getvType() {
		return vType;
	}
	public void setvType(int vType) {
		this.vType = vType;
	}


}
