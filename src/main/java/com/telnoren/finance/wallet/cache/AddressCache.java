/*
 * Holds one shared, lazily created instance whose address list starts null and is replaced whole
 * by setAddresses. A null list is how readers tell that nothing has been cached yet.
 */
package com.telnoren.finance.wallet.cache;

import com.telnoren.finance.wallet.model.Address;

import java.util.List;

public class AddressCache extends BaseCache {

    private static AddressCache instance = null;

    private List<Address> addresses = null;

    private AddressCache(){}

    public static synchronized AddressCache getInstance() {
        if (instance == null) {
            instance = new AddressCache();
        }
        return instance;
    }

    public List<Address> getAddresses() {
        return addresses;
    }

    public void setAddresses(List<Address> addresses) {
        this.addresses = addresses;
    }
}
