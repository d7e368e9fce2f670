/*
 * Address list callbacks with empty or forwarding defaults.
 */
package com.telnoren.finance.wallet.view;

import com.telnoren.finance.wallet.model.Address;

import java.util.List;

/**
 * Callbacks of the wallet screens; each screen overrides the ones it shows.
 */
public interface AddressView {

    default void onAddressesLoaded(List<Address> addresses) {
        // The default forwards to showAddresses, so an implementer can override either; overriding
        // this method means showAddresses is no longer reached through it.
        showAddresses(addresses);
    }

    /** The bank-card step's name for onAddressesLoaded. */
    default void showAddresses(List<Address> addresses) {
    }

    default void onError(String message) {
    }
}
