/*
 * Request model that adds no fields and sends only what BaseRequest carries.
 */
package com.alvatia.model.grab;

import com.alvatia.model.base.BaseRequest;

public class GrabLeaveCountRequest extends BaseRequest {
}
