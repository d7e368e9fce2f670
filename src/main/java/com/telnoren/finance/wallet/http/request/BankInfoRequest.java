package com.telnoren.finance.wallet.http.request;

public class BankInfoRequest extends BaseRequest {
}
