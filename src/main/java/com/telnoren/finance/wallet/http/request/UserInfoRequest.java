package com.telnoren.finance.wallet.http.request;

public class UserInfoRequest extends BaseRequest {
}
