package com.telnoren.finance.wallet.http.request;

public class AddressRequest extends BaseRequest {
}
