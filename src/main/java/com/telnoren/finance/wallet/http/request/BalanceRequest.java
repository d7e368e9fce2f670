package com.telnoren.finance.wallet.http.request;

public class BalanceRequest extends BaseRequest {
}
