/*
 * Wallet reply whose data field holds a list of Province records.
 */
package com.telnoren.finance.wallet.http.response;

import com.telnoren.finance.wallet.model.Province;

import java.util.List;

public class ProvinceResponse extends BaseResponse<List<Province>> {
}
