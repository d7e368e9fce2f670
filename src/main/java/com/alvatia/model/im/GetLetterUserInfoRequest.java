/*
 * Request identifying the other party of a private letter by numeric id and numeric type; both are
 * primitives and read 0 when never set, so a missing value cannot be told from an explicit 0.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseRequest;

/**
 * @ClassName: GetLetterUserInfoRequest 
 * @Description: 我的私信-获取用户信息请求
 */
public class GetLetterUserInfoRequest extends BaseRequest{
	
	private long letterUserId;		//私信用户的uid
	
	private int letterUserType;		//私信用户的身份type (服务商/威客/雇主/平台小二等等)

	public long getLetterUserId() {
		return letterUserId;
	}

	public void setLetterUserId(long letterUserId) {
		this.letterUserId = letterUserId;
	}

	public int getLetterUserType() {
		return letterUserType;
	}

	public void setLetterUserType(int letterUserType) {
		this.letterUserType = letterUserType;
	}
	
}
