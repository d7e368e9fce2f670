/*
 * Response returning a public list of GetJoinCategoryItem entries, which is null until filled.
 */
package com.alvatia.model.user_center;

import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.screen.GetJoinCategoryItem;

import java.util.List;

/**
 * 会员认证申请接口Response
 */
public class RegistrationResponse extends BaseResponse {
	public List<GetJoinCategoryItem> list;

}
