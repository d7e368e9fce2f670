package com.telnoren.finance.wallet.http.request;

public class CheckPayPassRequest extends BaseRequest {
}
