/*
 * Response whose public list holds GetJoinCategoryChildItem entries and is null until filled.
 */
package com.alvatia.model.screen.category;

import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.screen.GetJoinCategoryChildItem;

import java.util.List;

public class CategoryResponse extends BaseResponse {
	public List<GetJoinCategoryChildItem> list;
}
