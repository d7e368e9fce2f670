/*
 * Response with a list of UnsignedUpSpuActivity entries and two summary values, signUpNumber and
 * signUpTotalAmount, both held as Strings.
 */
package com.alvatia.model.spu;

import java.util.List;
import com.alvatia.model.base.BaseResponse;

public class GetUnsignUpServiceSpusResponse extends BaseResponse {
	private List<UnsignedUpSpuActivity> spuList;
	/**
	 * Kept as a String, not a number, so any arithmetic on it needs parsing first.
	 */
	private String signUpNumber;
	private String signUpTotalAmount;

	public List<UnsignedUpSpuActivity> getSpuList() {
		return spuList;
	}

	public void setSpuList(List<UnsignedUpSpuActivity> spuList) {
		this.spuList = spuList;
	}

	public String getSignUpNumber() {
		return signUpNumber;
	}

	public void setSignUpNumber(String signUpNumber) {
		this.signUpNumber = signUpNumber;
	}

	public String getSignUpTotalAmount() {
		return signUpTotalAmount;
	}

	public void setSignUpTotalAmount(String signUpTotalAmount) {
		this.signUpTotalAmount = signUpTotalAmount;
	}
}
