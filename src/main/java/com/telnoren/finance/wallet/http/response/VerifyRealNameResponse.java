/*
 * Wallet reply whose data is a single String, not a list.
 */
package com.telnoren.finance.wallet.http.response;


public class VerifyRealNameResponse extends BaseResponse<String> {
}
