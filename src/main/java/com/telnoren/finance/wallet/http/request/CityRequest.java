package com.telnoren.finance.wallet.http.request;

public class CityRequest extends BaseRequest {
}
