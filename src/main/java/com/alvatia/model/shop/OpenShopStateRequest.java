package com.alvatia.model.shop;

import com.alvatia.model.base.BaseRequest;

/**
 * 获取开店状态
 * @Title: OpenShopStateRequest.java 
 * @Package com.alvatia.model.shop 
 */
public class OpenShopStateRequest extends BaseRequest {

	
	
}
