/*
 * Request with no fields of its own beyond BaseRequest.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseRequest;

public class NoticeMainRequest extends BaseRequest {

    public NoticeMainRequest() {

    }
}
