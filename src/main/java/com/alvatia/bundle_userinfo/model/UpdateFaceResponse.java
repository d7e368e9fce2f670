/*
 * Declares no members, so only ZbjBaseResponse state is read back.
 */
package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseResponse;

public class UpdateFaceResponse extends ZbjBaseResponse {

}
