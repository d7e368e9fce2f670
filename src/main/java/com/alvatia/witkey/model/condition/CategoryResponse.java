/*
 * Response extending BaseResponse whose public list holds GetJoinCategoryChildItem entries, null
 * until assigned.
 */
package com.alvatia.witkey.model.condition;

import com.alvatia.net.BaseResponse;

import java.util.List;

public class CategoryResponse extends BaseResponse {
	public List<GetJoinCategoryChildItem> list;
}
