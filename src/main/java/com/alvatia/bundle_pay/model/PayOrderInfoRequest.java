package com.alvatia.bundle_pay.model;

import com.telnoren.platform.model.ZbjBaseRequest;

/**
 * 获取支付单信息请求
 */
public class PayOrderInfoRequest extends ZbjBaseRequest {
}
