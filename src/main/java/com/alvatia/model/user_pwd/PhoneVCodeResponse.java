/*
 * Reports the sent code's id and its channel type; an unset vId reads 0, which its comment treats
 * as a server exception.
 */
package com.alvatia.model.user_pwd;

import com.alvatia.model.base.BaseResponse;

/**
 * 短信验证码接口
 */
public class PhoneVCodeResponse extends BaseResponse {

	private int vId;// 0服务器异常,-1验证码发送次数超过最大值,其他返回该次验证码id
	private int vType;// vtype：0手机,1邮箱,2QQ,3第二个手机号

	public int getvId() {
		return vId;
	}

	public int getvType() {
		return vType;
	}

	public void setvId(int vId) {
		this.vId = vId;
	}

	public void setvType(int vType) {
		this.vType = vType;
	}

}
