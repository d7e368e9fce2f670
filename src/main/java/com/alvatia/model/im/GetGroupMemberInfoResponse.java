/*
 * Response extending BaseResponse with a member's remark, brand name and portrait URI, all strings
 * with direct accessors.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseResponse;

public class GetGroupMemberInfoResponse extends BaseResponse {
	private String remark;
	private String brandName;
	/**
	 * Plain string like the portraitUri in GroupsInfoItem; nothing here checks its format.
	 */
	private String portraitUri;

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getPortraitUri() {
		return portraitUri;
	}

	public void setPortraitUri(String portraitUri) {
		this.portraitUri = portraitUri;
	}
}
