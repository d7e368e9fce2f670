/*
 * Response holding count and surplus integers plus two public boolean flags, which have no
 * accessors and are read and written directly as fields.
 */
package com.alvatia.model.shop_dynamic;

import com.alvatia.model.base.BaseResponse;

public class GetDynamicCountResponse extends BaseResponse {
	private int count;
	private int surplus;
	public boolean isRedPackage;
	public boolean isService;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getSurplus() {
		return surplus;
	}

	public void setSurplus(int surplus) {
		this.surplus = surplus;
	}
}
