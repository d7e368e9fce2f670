/*
 * Adds no fields to BaseResponse; its public no-argument constructor does nothing beyond the
 * superclass default.
 */
package com.alvatia.witkey.model.offerPlan;

import com.alvatia.net.BaseResponse;

/**
 * 修改指定的投标书
 */
public class EditOfferPlanResponse extends BaseResponse {

	public EditOfferPlanResponse() {
	}
    
}
