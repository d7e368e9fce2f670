/*
 * Request model with no fields of its own beyond those of the base request.
 */
package com.alvatia.bundle_user.model;

import com.telnoren.platform.model.ZbjBaseRequest;

public class NoticeMainRequest extends ZbjBaseRequest {

}
