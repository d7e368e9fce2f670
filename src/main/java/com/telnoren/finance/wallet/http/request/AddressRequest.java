package com.telnoren.finance.wallet.http.request;

import com.tianpeng.client.tina.annotation.Get;

@Get("wallet/address")
public class AddressRequest extends BaseRequest {

}
