package com.telnoren.finance.wallet.http.request;

public class TradeRefundRequest extends BaseRequest {
}
