package com.telnoren.finance.wallet.http.request;

public class BankCardDeleteRequest extends BaseRequest {
}
