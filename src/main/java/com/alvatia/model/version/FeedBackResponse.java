/*
 * Feedback reply type that adds no fields to BaseResponse.
 */
package com.alvatia.model.version;

import com.alvatia.model.base.BaseResponse;

public class FeedBackResponse extends BaseResponse {
}
