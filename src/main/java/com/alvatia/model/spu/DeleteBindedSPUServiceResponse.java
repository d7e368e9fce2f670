/*
 * Response for removing a binding; it adds nothing to BaseResponse.
 */
package com.alvatia.model.spu;

import com.alvatia.model.base.BaseResponse;

public class DeleteBindedSPUServiceResponse extends BaseResponse {

    public DeleteBindedSPUServiceResponse() {

    }
}
