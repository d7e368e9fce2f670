package com.telnoren.finance.wallet.view;

import com.telnoren.finance.wallet.model.Address;

import java.util.List;

/**
 * Callbacks of the wallet screens; each screen overrides the ones it shows.
 */
public interface AddressView {

    default void onAddressesLoaded(List<Address> addresses) {
    }

    default void onError(String message) {
    }
}
