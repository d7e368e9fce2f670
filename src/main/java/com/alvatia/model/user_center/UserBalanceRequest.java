package com.alvatia.model.user_center;

import com.alvatia.model.base.BaseRequest;

/**
 * 获取用户余额请求类
 *
 */
public class UserBalanceRequest extends BaseRequest {

}
