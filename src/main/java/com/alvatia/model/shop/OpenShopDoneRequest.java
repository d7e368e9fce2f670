package com.alvatia.model.shop;

import com.alvatia.model.base.BaseRequest;

/**
 * 开店完成，后台将赠送经营豆
 * @Title: OpenShopDoneRequest.java 
 * @Package com.alvatia.model.shop 
 */
public class OpenShopDoneRequest extends BaseRequest {

	
}
