/*
 * Carries one int category id, read and set through a single getter and setter.
 */
package com.alvatia.model.shop;

import com.alvatia.model.base.BaseRequest;

public class GetCateConfigStausRequest extends BaseRequest {
	private int categoryId;

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}
}
