package com.telnoren.finance.wallet.http.response;

public class TradeRefundResponse extends BaseResponse {
}
