/*
 * Request that extends BaseRequest with a boolean flag and a long category1Id; until set, they
 * default to false and zero.
 */
package com.alvatia.model.screen;

import com.alvatia.model.base.BaseRequest;

public class GetUserCategoryRequest extends BaseRequest {

	private boolean isNeexExt;

	private long category1Id;

	public boolean isNeexExt() {
		return isNeexExt;
	}

	public void setNeexExt(boolean neexExt) {
		isNeexExt = neexExt;
	}

	public long getCategory1Id() {
		return category1Id;
	}

	public void setCategory1Id(long category1Id) {
		this.category1Id = category1Id;
	}
}
