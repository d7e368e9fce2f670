/*
 * Request with no fields of its own beyond BaseRequest.
 */
package com.alvatia.model.user_center;

import com.alvatia.model.base.BaseRequest;

public class QuickLoginCodeRequest extends BaseRequest {

}
