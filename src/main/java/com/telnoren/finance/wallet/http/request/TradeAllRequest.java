package com.telnoren.finance.wallet.http.request;

public class TradeAllRequest extends BaseRequest {
}
