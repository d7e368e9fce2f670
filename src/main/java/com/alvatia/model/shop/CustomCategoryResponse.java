/*
 * Carries one boolean, hasEnter, beside the inherited BaseResponse fields; it stays false unless
 * setHasEnter is called.
 */
package com.alvatia.model.shop;

import com.alvatia.model.base.BaseResponse;

public class CustomCategoryResponse extends BaseResponse {

	/**
	 * 是否加入自定义类目
	 */
	private boolean hasEnter;

	public boolean isHasEnter() {
		return hasEnter;
	}

	public void setHasEnter(boolean hasEnter) {
		this.hasEnter = hasEnter;
	}

}
