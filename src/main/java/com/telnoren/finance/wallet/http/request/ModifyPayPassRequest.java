package com.telnoren.finance.wallet.http.request;

public class ModifyPayPassRequest extends BaseRequest {
}
