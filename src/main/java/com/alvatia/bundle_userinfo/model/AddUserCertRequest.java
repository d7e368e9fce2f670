/*
 * Request object holding a certification status, which starts at 0, and a certification type,
 * which starts at 20, each read and written through plain accessors.
 */
package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseRequest;

/**
 * 添加用户认证信息
 */

public class AddUserCertRequest extends ZbjBaseRequest{

	/**  0:认证失败1:认证成功2:认证中5:认证的账号名称不一致 */
	private int certStatus=0;
	/**  0：强实名，10：公安认证 20：运营商认证,30:运营商二次认证 */
	private int certType=20;

	public int getCertStatus() {
		return certStatus;
	}

	/**
	 * Any int is stored; nothing checks it against the listed codes.
	 */
	public void setCertStatus(int certStatus) {
		this.certStatus = certStatus;
	}

	public int getCertType() {
		return certType;
	}

	public void setCertType(int certType) {
		this.certType = certType;
	}
}
