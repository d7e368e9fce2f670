package com.alvatia.model.shop;

import com.alvatia.model.base.BaseResponse;

/**
 * 开店完成，后台将赠送经营豆
 * @Title: OpenShopDoneResponse.java 
 * @Package com.alvatia.model.shop 
 */
public class OpenShopDoneResponse extends BaseResponse {

	
	
}
