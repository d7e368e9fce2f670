/*
 * Subclasses ZbjBaseRequest without adding any members, so it behaves exactly like that base
 * class.
 */
package com.alvatia.model.base;

import com.telnoren.platform.model.ZbjBaseRequest;

public class BaseRequest extends ZbjBaseRequest {

}
