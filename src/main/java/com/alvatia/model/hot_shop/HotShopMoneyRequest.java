/*
 * Request adding one int version to BaseRequest, which stays 0 unless set.
 */
package com.alvatia.model.hot_shop;

import com.alvatia.model.base.BaseRequest;

public class HotShopMoneyRequest extends BaseRequest {
	private int version;

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}
}
