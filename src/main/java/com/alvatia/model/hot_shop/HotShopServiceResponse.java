/*
 * Response model whose list getter never returns null, because a missing list yields a new empty
 * list.
 */
package com.alvatia.model.hot_shop;

import com.alvatia.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class HotShopServiceResponse extends BaseResponse {
	
	private List<HotShopServiceItem> list;

	public List<HotShopServiceItem> getList() {
		// The fallback list is not stored, so items added to it are lost.
		return list == null ? new ArrayList<HotShopServiceItem>(0) : list;
	}

	public void setList(List<HotShopServiceItem> list) {
		this.list = list;
	}
	
}
