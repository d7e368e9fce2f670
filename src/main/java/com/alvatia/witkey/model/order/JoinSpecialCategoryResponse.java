/*
 * Adds nothing to BaseResponse; it only gives this exchange its own response type.
 */
package com.alvatia.witkey.model.order;

import com.alvatia.net.BaseResponse;

public class JoinSpecialCategoryResponse extends BaseResponse {

}
