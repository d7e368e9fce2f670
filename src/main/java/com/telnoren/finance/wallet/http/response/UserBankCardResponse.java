package com.telnoren.finance.wallet.http.response;

public class UserBankCardResponse extends BaseResponse {
}
