package com.alvatia.witkey.model.user;

import com.alvatia.net.BaseRequest;

/**
 * 获取系统时间
 */
public class SystemTimeRequest extends BaseRequest {

}
