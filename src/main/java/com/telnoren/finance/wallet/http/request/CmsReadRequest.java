package com.telnoren.finance.wallet.http.request;

public class CmsReadRequest extends BaseRequest {
}
