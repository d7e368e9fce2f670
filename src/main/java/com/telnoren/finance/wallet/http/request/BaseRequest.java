package com.telnoren.finance.wallet.http.request;

public class BaseRequest extends com.tianpeng.client.tina.model.TinaBaseRequest {
}
