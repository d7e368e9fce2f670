package com.telnoren.finance.wallet.http.request;

public class UserBankCardAddRequest extends BaseRequest {
}
