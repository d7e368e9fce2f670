/*
 * Wallet reply whose data field holds a list of BankBranch records.
 */
package com.telnoren.finance.wallet.http.response;

import com.telnoren.finance.wallet.model.BankBranch;

import java.util.List;

public class BankBranchResponse extends BaseResponse<List<BankBranch>> {
}
