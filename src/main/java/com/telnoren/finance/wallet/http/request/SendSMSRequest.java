package com.telnoren.finance.wallet.http.request;

public class SendSMSRequest extends BaseRequest {
}
