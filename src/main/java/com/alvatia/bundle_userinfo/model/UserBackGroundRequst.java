package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseRequest;

/**
 * @Description: 用户背景图片请求
 */
public class UserBackGroundRequst extends ZbjBaseRequest {

}
