/*
 * Callbacks for the extra bank-card step: refreshing pickers with addresses, cities or provinces,
 * or reporting a failed request; all of them default to doing nothing.
 */
package com.telnoren.finance.wallet.view;

import com.telnoren.finance.wallet.model.Address;
import com.telnoren.finance.wallet.model.City;
import com.telnoren.finance.wallet.model.Province;

import java.util.List;

/**
 * Callbacks of the wallet screens; each screen overrides the ones it shows.
 */
public interface AddBankCardMoreView {

    default void requestFailed(String message) {
    }

    default void updateAddressDialog(List<Address> addresses) {
    }

    default void updateCityDialog(List<City> cities) {
    }

    default void updateProvinceDialog(List<Province> provinces) {
    }
}
