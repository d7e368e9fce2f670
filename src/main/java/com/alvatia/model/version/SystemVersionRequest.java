package com.alvatia.model.version;

import com.alvatia.model.base.BaseRequest;

/**
 * 获取版本更新信息
 */
public class SystemVersionRequest extends BaseRequest {
}
