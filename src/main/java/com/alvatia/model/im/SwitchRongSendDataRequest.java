/*
 * Request with no fields of its own, only those of BaseRequest.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseRequest;

public class SwitchRongSendDataRequest extends BaseRequest {
}
