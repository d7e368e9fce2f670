/*
 * Response wrapping a list of ShopAddressItem entries; unlike the other list getters here, getList
 * may return null when unset.
 */
package com.alvatia.model.shop;

import com.alvatia.model.base.BaseResponse;

import java.util.List;

public class GetRegionResponse extends BaseResponse {
	private List<ShopAddressItem> list ;

	public List<ShopAddressItem> getList() {
		return list;
	}

	public void setList(List<ShopAddressItem> list) {
		this.list = list;
	}
	
	
}
