package com.telnoren.finance.wallet.http.response;

public class TradeWithdrawResponse extends BaseResponse {
}
