package com.telnoren.finance.wallet.http.response;

public class BalanceResponse extends BaseResponse {
}
