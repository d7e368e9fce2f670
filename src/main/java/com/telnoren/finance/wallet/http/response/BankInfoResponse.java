package com.telnoren.finance.wallet.http.response;

public class BankInfoResponse extends BaseResponse {
}
