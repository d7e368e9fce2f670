package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseRequest;

/**
 * @Description: 用户是否实名认证
 */
public class UserRealnameRequest extends ZbjBaseRequest {
}
