/*
 * Paged request for the dynamic list with a page number, a page size and an int isHighLightDynamic
 * flag; all three are primitives that stay 0 unless set.
 */
package com.alvatia.model.shop_dynamic;

import com.alvatia.model.base.BaseRequest;

public class GetDynamicListRequest extends BaseRequest {
	private int isHighLightDynamic;
	private int page;
	private int pageSize;

	public int getIsHighLightDynamic() {
		return isHighLightDynamic;
	}

	public void setIsHighLightDynamic(int isHighLightDynamic) {
		this.isHighLightDynamic = isHighLightDynamic;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
