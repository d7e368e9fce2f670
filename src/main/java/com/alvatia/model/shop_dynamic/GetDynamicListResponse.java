package com.alvatia.model.shop_dynamic;

import java.io.Serializable;

import java.util.List;
import com.alvatia.model.base.BaseResponse;

public class GetDynamicListResponse extends BaseResponse {
	private List<DynamicItem> data;
	public String isRedPackage;
	public String isService;

	public List<DynamicItem> getData() {
		return data;
	}

	public static class PriseUpdateRequest implements Serializable {
	}

	public static class NoticeUpdateRequest implements Serializable {
	}
}
