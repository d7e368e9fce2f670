/*
 * Wallet reply whose data field holds a list of BankCard records.
 */
package com.telnoren.finance.wallet.http.response;

import com.telnoren.finance.wallet.model.BankCard;

import java.util.List;

public class UserBankCardResponse extends BaseResponse<List<BankCard>> {
}
