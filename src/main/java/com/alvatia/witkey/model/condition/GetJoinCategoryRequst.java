/*
 * Request extending BaseRequest with a providerId that stays 0 unless set.
 */
package com.alvatia.witkey.model.condition;

import com.alvatia.net.BaseRequest;

/**
 * 获取接包人入驻初始类目列表
 */
public class GetJoinCategoryRequst extends BaseRequest {
	public int providerId = 0;
}
