package com.telnoren.finance.wallet.http.request;

public class BankBranchRequest extends BaseRequest {
}
