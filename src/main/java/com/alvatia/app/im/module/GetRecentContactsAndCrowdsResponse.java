/*
 * Adds no fields to BaseResponse, so it carries only the base response content.
 */
package com.alvatia.app.im.module;

import com.alvatia.model.base.BaseResponse;

public class GetRecentContactsAndCrowdsResponse extends BaseResponse {

}
