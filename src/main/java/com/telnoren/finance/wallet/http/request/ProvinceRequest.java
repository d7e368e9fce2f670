package com.telnoren.finance.wallet.http.request;

public class ProvinceRequest extends BaseRequest {
}
