/*
 * Response extending BaseResponse whose list holds GetJoinCategoryItem entries along with their
 * children.
 */
package com.alvatia.witkey.model.condition;

import com.alvatia.net.BaseResponse;

import java.util.List;

public class GetJoinGotegoryResponse extends BaseResponse {
	public List<GetJoinCategoryItem> list;
}
