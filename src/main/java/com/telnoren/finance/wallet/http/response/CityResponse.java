package com.telnoren.finance.wallet.http.response;

public class CityResponse extends BaseResponse {
}
