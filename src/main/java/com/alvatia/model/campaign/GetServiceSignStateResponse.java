/*
 * Adds no fields or methods; everything comes from BaseResponse.
 */
package com.alvatia.model.campaign;

import com.alvatia.model.base.BaseResponse;

public class GetServiceSignStateResponse extends BaseResponse {

}
