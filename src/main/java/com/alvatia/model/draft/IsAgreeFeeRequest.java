/*
 * Request with no fields of its own; all of its content is inherited from BaseRequest.
 */
package com.alvatia.model.draft;

import com.alvatia.model.base.BaseRequest;

public class IsAgreeFeeRequest extends BaseRequest {
}
