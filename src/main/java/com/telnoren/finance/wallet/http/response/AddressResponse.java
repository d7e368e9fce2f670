package com.telnoren.finance.wallet.http.response;

public class AddressResponse extends BaseResponse {
}
