/*
 * Response type that adds no fields or methods to BaseResponse.
 */
package com.alvatia.witkey.model.feedback;

import com.alvatia.net.BaseResponse;

public class FeedBackResponse extends BaseResponse {
}
