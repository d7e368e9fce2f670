/*
 * Wallet reply whose data field holds a list of City records.
 */
package com.telnoren.finance.wallet.http.response;

import com.telnoren.finance.wallet.model.City;

import java.util.List;

public class CityResponse extends BaseResponse<List<City>> {
}
