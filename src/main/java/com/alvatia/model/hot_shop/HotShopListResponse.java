/*
 * Response holding a list of HotShopItem entries, which is null when the field is absent and
 * returned by reference.
 */
package com.alvatia.model.hot_shop;

import java.util.List;
import com.alvatia.model.base.BaseResponse;

public class HotShopListResponse extends BaseResponse {
	private List<HotShopItem> dataList;

	public List<HotShopItem> getDataList() {
		return dataList;
	}

	public void setDataList(List<HotShopItem> dataList) {
		this.dataList = dataList;
	}
}
