/*
 * Empty subclass of BaseResponse that carries only what the base type defines.
 */
package com.alvatia.model.market;

import com.alvatia.model.base.BaseResponse;

public class EditOfferPlanResponse extends BaseResponse {
}
