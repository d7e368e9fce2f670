/*
 * Declares no members; it holds only what ZbjBaseRequest holds.
 */
package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseRequest;

public class SuperworkGetAccountRequest extends ZbjBaseRequest {

}
