/*
 * Adds nothing to BaseResponse; it only gives this result its own type.
 */
package com.alvatia.witkey.model.register;

import com.alvatia.net.BaseResponse;

public class IsExistUserNameResponse extends BaseResponse {
}
