package com.alvatia.model.im;

import com.alvatia.model.base.BaseResponse;

public class GetGroupMemberInfoResponse extends BaseResponse {
	private String remark;
	private String brandName;
	private String portraitUri;

	public String getRemark() {
		return remark;
	}

	public String getBrandName() {
		return brandName;
	}

	public String getPortraitUri() {
		return portraitUri;
	}
}
