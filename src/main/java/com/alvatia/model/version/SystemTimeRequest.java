package com.alvatia.model.version;

import com.alvatia.model.base.BaseRequest;

/**
* @功能描述: 获取系统  时间
*/
public class SystemTimeRequest  extends  BaseRequest {

}
