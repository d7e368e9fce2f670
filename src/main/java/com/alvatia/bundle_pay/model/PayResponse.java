package com.alvatia.bundle_pay.model;

import com.telnoren.platform.model.ZbjBaseResponse;

/**
 * 支付结果
 */
public class PayResponse extends ZbjBaseResponse {
}
