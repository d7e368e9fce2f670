/*
 * Response that wraps a list of promotion money items and never hands a null list to callers.
 */
package com.alvatia.model.hot_shop;

import com.alvatia.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class HotShopMoneyResponse extends BaseResponse {

	private List<HotShopMoneyItem> list;

	/**
	 * 未设置时返回空列表
	 */
	public List<HotShopMoneyItem> getList() {
		// The fallback is a new list on each call and is never stored, so anything added to it is
		// lost.
		return null==list?new ArrayList<HotShopMoneyItem>(0):list;
	}

	public void setList(List<HotShopMoneyItem> list) {
		this.list = list;
	}
	
	
}
