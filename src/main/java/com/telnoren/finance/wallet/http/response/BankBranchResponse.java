package com.telnoren.finance.wallet.http.response;

public class BankBranchResponse extends BaseResponse {
}
