/*
 * Response with no fields of its own; everything it carries comes from BaseResponse.
 */
package com.alvatia.app.im.module;

import com.alvatia.model.base.BaseResponse;

public class DeleteContactResponse extends BaseResponse {

}
