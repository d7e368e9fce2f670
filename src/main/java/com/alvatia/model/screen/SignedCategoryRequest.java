/*
 * Request with no fields beyond those inherited from BaseRequest.
 */
package com.alvatia.model.screen;

import com.alvatia.model.base.BaseRequest;

public class SignedCategoryRequest extends BaseRequest {

}
