/*
 * Response adding no fields; all of its content is inherited from BaseResponse.
 */
package com.alvatia.app.im.module;

import com.alvatia.model.base.BaseResponse;

public class DeleteCrowdResponse extends BaseResponse {

}
