package com.alvatia.witkey.mine.entity.version;

import com.telnoren.platform.model.ZbjBaseRequest;

/**
 * 版本更新
 */

public class SystemVersionRequest extends ZbjBaseRequest{
}
