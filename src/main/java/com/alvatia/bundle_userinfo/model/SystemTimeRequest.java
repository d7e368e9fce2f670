package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseRequest;

/**
 * 
 * @description: 获取后台时间
 * 
 */
public class SystemTimeRequest extends ZbjBaseRequest {

}
