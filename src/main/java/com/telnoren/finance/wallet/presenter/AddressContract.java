/*
 * Declares the single action a presenter offers for loading the user's addresses.
 */
package com.telnoren.finance.wallet.presenter;

public interface AddressContract {
    void loadAddresses();
}
