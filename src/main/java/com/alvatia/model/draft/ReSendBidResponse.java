/*
 * Response type that adds nothing, so only BaseResponse's fields come back.
 */
package com.alvatia.model.draft;

import com.alvatia.model.base.BaseResponse;

public class ReSendBidResponse extends BaseResponse {

}
