/*
 * Response carrying a list of CategoryItem nodes, and each node may hold its own children.
 */
package com.alvatia.model.screen;

import java.util.List;
import com.alvatia.model.base.BaseResponse;

public class CategorysResponse extends BaseResponse {
	private List<CategoryItem> categories;

	public List<CategoryItem> getCategories() {
		return categories;
	}

	public void setCategories(List<CategoryItem> categories) {
		this.categories = categories;
	}
}
