package com.telnoren.finance.wallet.http.response;

public class UserInfoResponse extends BaseResponse {
}
