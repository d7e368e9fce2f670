/*
 * Request carrying a real name and an identity card number. Both getters return an empty string in
 * place of null, but an empty string set explicitly comes back unchanged.
 */
package com.alvatia.model.user_center;

import com.alvatia.model.base.BaseRequest;

/**
 * 检查实名信息
 */
public class CheckRealNameRequest extends BaseRequest {

	private String realName;
	private String identityCard;
	
	public String getIdentityCard() {
		return identityCard == null ? "" : identityCard;
	}
	public String getRealName() {
		return realName == null ? "" : realName;
	}
	public void setIdentityCard(String identityCard) {
		this.identityCard = identityCard;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	
}
