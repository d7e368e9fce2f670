/*
 * Request extending BaseRequest carrying a category id and a category name through plain
 * accessors.
 */
package com.alvatia.witkey.model.category;

import com.alvatia.net.BaseRequest;

public class CategoryRequest extends BaseRequest {
	/**
	 * 分类ＩＤ
	 */
	private String category_id;

	/**
	 * Set independently of category_id; nothing here keeps the two in step.
	 */
	private String categoryName;

	public String getCategoryName() {
		return categoryName;
	}

	public String getCategory_id() {
		return category_id;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

}
