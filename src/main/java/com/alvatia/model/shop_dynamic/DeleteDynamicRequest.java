/*
 * Carries the single long dynamic id to delete, on top of BaseRequest.
 */
package com.alvatia.model.shop_dynamic;

import com.alvatia.model.base.BaseRequest;

/**
 * 删除动态请求参数
 */
public class DeleteDynamicRequest extends BaseRequest {

	private long dynamicId;
	public long getDynamicId() {
		return dynamicId;
	}

	public void setDynamicId(long dynamicId) {
		this.dynamicId = dynamicId;
	}


}
