/*
 * Location lookups with empty defaults: every address, the provinces, or the cities of one given
 * province.
 */
package com.telnoren.finance.wallet.presenter;

import com.telnoren.finance.wallet.model.Province;


/**
 * Callbacks of the wallet screens; each screen overrides the ones it shows.
 */
public interface LocationPresenter {

    default void doGetAllAddress() {
    }

    default void doGetProvince() {
    }

    default void doGetCity(Province province) {
    }
}
