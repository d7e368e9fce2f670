/*
 * Response type that adds nothing to BaseResponse; all its content is inherited.
 */
package com.alvatia.model.draft;

import com.alvatia.model.base.BaseResponse;

public class AcceptBidForNewBidResponse extends BaseResponse {
}
