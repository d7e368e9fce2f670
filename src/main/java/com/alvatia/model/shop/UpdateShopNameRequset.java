/*
 * Request carrying the new shop nickname, with no null default.
 */
package com.alvatia.model.shop;

import com.alvatia.model.base.BaseRequest;

public class UpdateShopNameRequset extends BaseRequest {

	private String updateNickname;

	/**
	 * Returns null when no nickname was set; callers must check before using it.
	 */
	public String getUpdateNickname() {
		return updateNickname;
	}

	public void setUpdateNickname(String updateNickname) {
		this.updateNickname = updateNickname;
	}

}
