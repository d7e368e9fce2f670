/*
 * Response adding no fields of its own to ZbjBaseResponse.
 */
package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseResponse;

public class SetSubAccountPermissionResponse extends ZbjBaseResponse {

}
