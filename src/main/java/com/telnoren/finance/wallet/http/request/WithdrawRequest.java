package com.telnoren.finance.wallet.http.request;

public class WithdrawRequest extends BaseRequest {
}
