package com.alvatia.bundle_pay.model;

import com.telnoren.platform.model.ZbjBaseResponse;

/**
 * 支付单信息
 */
public class PayOrderInfoResponse extends ZbjBaseResponse {
}
