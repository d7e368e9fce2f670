/*
 * Holds one shared list of shop address items for the process through a lazily created single
 * instance; the list stays null until some caller sets it.
 */
package com.alvatia.witkey.mine.utils;

import com.alvatia.model.shop.ShopAddressItem;

import java.util.List;

public class ShopCache {

    private static ShopCache storeCache = null;

    private List<ShopAddressItem> addressAlls = null;

    public static ShopCache getInstance() {
        if (storeCache == null) {
            storeCache = new ShopCache();
        }
        return storeCache;
    }

    public List<ShopAddressItem> getaddressAlls() {
        return addressAlls;
    }

    public void setaddressAlls(List<ShopAddressItem> addressAlls) {
        this.addressAlls = addressAlls;
    }
}
