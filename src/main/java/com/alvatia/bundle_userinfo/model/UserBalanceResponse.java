/*
 * Holds the balance as a String.
 */
package com.alvatia.bundle_userinfo.model;

import android.text.TextUtils;

import com.telnoren.platform.model.ZbjBaseResponse;

/**
 * 
 * @description: 获取用户服务币返回值
 * 
 */
public class UserBalanceResponse extends ZbjBaseResponse {

	private String balance;

	/**
	 * TextUtils.isEmpty is true for null or for length 0, so callers get "" rather than null.
	 */
	public String getBalance() {
		return TextUtils.isEmpty(balance) ? "" : balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	/**
	 * Codes 0 and 2 both count as no data error.
	 */
	@Override
	public boolean isDataError(int errorCode) {
		return errorCode != 0 && errorCode != 2;
	}
}
