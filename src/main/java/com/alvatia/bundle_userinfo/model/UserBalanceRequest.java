package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseRequest;

/**
 * 
 * @description: 获取用户服务币
 * 
 */
public class UserBalanceRequest extends ZbjBaseRequest {

}
