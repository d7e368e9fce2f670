/*
 * Request with no fields of its own; everything comes from BaseRequest.
 */
package com.alvatia.model.version;

import com.alvatia.model.base.BaseRequest;

public class FeedBackRequest extends BaseRequest {

}
