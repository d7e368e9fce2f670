package com.telnoren.finance.wallet.http.request;

import com.tianpeng.client.tina.annotation.Get;

@Get("wallet/user/info")
public class UserInfoRequest extends BaseRequest {

}
