/*
 * Request type that adds no fields or methods to BaseRequest.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseRequest;

public class UserNoticeRequest extends BaseRequest {

}
