package com.alvatia.witkey.model.order;

import com.alvatia.net.BaseRequest;

/**
 * 发单请求
 */
public class SendSingleRequest extends BaseRequest {

}
