/*
 * Response type that adds nothing to BaseResponse.
 */
package com.alvatia.model.hot_shop;

import com.alvatia.model.base.BaseResponse;

public class NotToastResponse extends BaseResponse {

}
