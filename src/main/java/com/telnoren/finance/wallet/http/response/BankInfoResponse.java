/*
 * Wallet reply whose data is one BankInfo object, not a list.
 */
package com.telnoren.finance.wallet.http.response;

import com.telnoren.finance.wallet.model.BankInfo;

public class BankInfoResponse extends BaseResponse<BankInfo> {
}
