package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseRequest;

/**
 * 
 * @description: 获取Token
 * 
 */
public class TokenRequest extends ZbjBaseRequest {

}
