/*
 * Request model that adds no fields and carries only what BaseRequest holds.
 */
package com.alvatia.model.grab;

import com.alvatia.model.base.BaseRequest;

public class GrabOrderWorkRequest extends BaseRequest {

}
