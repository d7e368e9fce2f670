package com.telnoren.finance.wallet.http.response;

public class TradeAllResponse extends BaseResponse {
}
