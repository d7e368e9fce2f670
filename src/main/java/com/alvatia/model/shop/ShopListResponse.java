/*
 * Wraps a list of shop items for a response and always hands back a non-null list.
 */
package com.alvatia.model.shop;

import com.alvatia.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class ShopListResponse extends BaseResponse {

	private List<ShopItem> list;
	
	public List<ShopItem> getList() {
		// A null field yields a fresh empty list on each call, which is not stored.
		return list == null ? new ArrayList<ShopItem>(0) : list;
	}

	public void setList(List<ShopItem> list) {
		this.list = list;
	}

}
