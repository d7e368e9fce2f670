/*
 * Wallet reply whose data field carries a list of Address records.
 */
package com.telnoren.finance.wallet.http.response;

import com.telnoren.finance.wallet.model.Address;

import java.util.List;

public class AddressResponse extends BaseResponse<List<Address>> {
}
