package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseRequest;

/**
 * @Description: 用户授权
 */
public class UserAuthorizationRequest extends ZbjBaseRequest {
}
