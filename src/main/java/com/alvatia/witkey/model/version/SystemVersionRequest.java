package com.alvatia.witkey.model.version;

import com.alvatia.net.BaseRequest;

/**
 * 获取需要更新的版本号
 */
public class SystemVersionRequest extends BaseRequest {

}
