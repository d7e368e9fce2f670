package com.telnoren.finance.wallet.http.request;

public class UserBankCardRequest extends BaseRequest {
}
