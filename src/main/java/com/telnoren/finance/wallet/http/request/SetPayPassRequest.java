package com.telnoren.finance.wallet.http.request;

public class SetPayPassRequest extends BaseRequest {
}
