/*
 * Response model holding an int account type and a fund account id. The id getter turns null or
 * empty into an empty string, while the type reads as 0 when unset.
 */
package com.alvatia.model.shop_dynamic;

import android.text.TextUtils;

import com.alvatia.model.base.BaseResponse;

/**
 * 资金账户类型返回
 */
public class GetFundAccountTypeResponse extends BaseResponse{
	
	/** 账户类型 */
	private int accountType;
	/** 资金帐号 */
	private String fundAccountId ;
	public int getAccountType() {
		return accountType;
	}
	public String getFundAccountId() {
		return TextUtils.isEmpty(fundAccountId) ? "" : fundAccountId;
	}
	public void setAccountType(int accountType) {
		this.accountType = accountType;
	}
	public void setFundAccountId(String fundAccountId) {
		this.fundAccountId = fundAccountId;
	}

	
}
