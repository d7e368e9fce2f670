/*
 * Password-reset request with the same shape as the change request: a new password, a captcha and
 * the vId/vType pair. Null or empty strings read back as an empty string, and unset ints read back
 * as 0.
 */
package com.alvatia.model.user_pwd;

import android.text.TextUtils;

import com.alvatia.model.base.BaseRequest;

public class ReSetPwdRequest extends BaseRequest {
	private String newPwd ;
	private String captcha ;
	private int vId ;
	private int vType ;
	
	public String getCaptcha() {
		return TextUtils.isEmpty(captcha) ?  "" : captcha  ;
	}
	
	public String getNewPwd() {
		return  TextUtils.isEmpty(newPwd) ?  "" : newPwd ;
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
	
	public void setNewPwd(String newPwd) {
		this.newPwd = newPwd;
	}
	public void setvId(int vId) {
		this.vId = vId;
	}
	public void setvType(int vType) {
		this.vType = vType;
	}

	
}
