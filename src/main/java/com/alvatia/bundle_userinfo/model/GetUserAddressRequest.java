/*
 * Request adding no fields of its own to ZbjBaseRequest.
 */
package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseRequest;

public class GetUserAddressRequest extends ZbjBaseRequest {

}
