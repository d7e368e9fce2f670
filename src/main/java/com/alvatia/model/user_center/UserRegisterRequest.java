/*
 * Registration request carrying mobile, captcha, password, vid and spCode strings, each stored and
 * returned exactly as given with no validation or trimming.
 */
package com.alvatia.model.user_center;

import com.alvatia.model.base.BaseRequest;

/**
 * @param mobile             //手机
 * @param captcha            //验证码
 * @param pwd                //密码
 * @param spCode             //推荐码
 */
public class UserRegisterRequest extends BaseRequest {
	
	private String mobile;
	private String captcha;
	private String pwd;
	/**
	 * vid is a String here, while the captcha request and response in this package hold vId or vid
	 * as an int, so values passed between them need converting.
	 */
	private String vid;
	private String spCode;
	
	public String getCaptcha() {
		return captcha;
	}
	
	public String getMobile() {
		return mobile;
	}
	
	public String getPwd() {
		return pwd;
	}
	
	public String getSpCode() {
		return spCode;
	}
	
	public String getVid() {
		return vid;
	}
	
	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}
	
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	
	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
	
	public void setSpCode(String spCode) {
		this.spCode = spCode;
	}
	
	public void setVid(String vid) {
		this.vid = vid;
	}
	
}
