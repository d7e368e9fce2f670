package com.alvatia.model.spu;

import java.util.List;
import com.alvatia.model.base.BaseResponse;

public class GetUnsignUpServiceSpusResponse extends BaseResponse {
	private List<UnsignedUpSpuActivity> spuList;
	private String signUpNumber;
	private String signUpTotalAmount;

	public List<UnsignedUpSpuActivity> getSpuList() {
		return spuList;
	}

	public String getSignUpNumber() {
		return signUpNumber;
	}

	public String getSignUpTotalAmount() {
		return signUpTotalAmount;
	}
}
