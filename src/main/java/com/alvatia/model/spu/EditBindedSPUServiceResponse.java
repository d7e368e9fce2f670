/*
 * Response for editing a binding; it adds nothing to BaseResponse.
 */
package com.alvatia.model.spu;

import com.alvatia.model.base.BaseResponse;

public class EditBindedSPUServiceResponse extends BaseResponse {

    public EditBindedSPUServiceResponse() {

    }
}
