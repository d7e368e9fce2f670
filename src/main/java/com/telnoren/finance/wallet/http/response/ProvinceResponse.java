package com.telnoren.finance.wallet.http.response;

public class ProvinceResponse extends BaseResponse {
}
