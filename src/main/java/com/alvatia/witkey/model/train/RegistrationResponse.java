/*
 * Response whose only added member is a public list of GetJoinCategoryItem entries; it starts null
 * and has no accessors.
 */
package com.alvatia.witkey.model.train;

import com.alvatia.net.BaseResponse;
import com.alvatia.witkey.model.condition.GetJoinCategoryItem;

import java.util.List;

public class RegistrationResponse extends BaseResponse {
	public List<GetJoinCategoryItem> list;
	
}
