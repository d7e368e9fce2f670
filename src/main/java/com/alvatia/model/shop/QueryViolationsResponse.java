package com.alvatia.model.shop;

import java.util.List;
import com.alvatia.model.base.BaseResponse;

public class QueryViolationsResponse extends BaseResponse {
	private int page;
	private int totalPage;
	private List<ShopViolationInfo> dataList;
	private String total;

	public int getPage() {
		return page;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public List<ShopViolationInfo> getDataList() {
		return dataList;
	}

	public String getTotal() {
		return total;
	}
}
