package com.telnoren.finance.wallet.http.request;

import com.tianpeng.client.tina.annotation.Get;

@Get("wallet/cms/menus")
public class CmsReadRequest extends BaseRequest {

}
