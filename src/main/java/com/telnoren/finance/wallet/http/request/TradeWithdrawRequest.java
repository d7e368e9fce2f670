package com.telnoren.finance.wallet.http.request;

public class TradeWithdrawRequest extends BaseRequest {
}
