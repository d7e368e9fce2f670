package com.telnoren.finance.wallet.http.request;

public class CheckPhoneRequest extends BaseRequest {
}
