package com.telnoren.finance.wallet.http.request;

public class VerifyRealNameRequest extends BaseRequest {
}
