/*
 * Process-wide singleton that stores one address list and returns it as given, with no copying or
 * processing.
 */
package com.alvatia.widget.cache;

import com.alvatia.model.shop.ShopAddressItem;

import java.util.List;

public class ShopCache {

    private static ShopCache storeCache;
    private List<ShopAddressItem> addressAlls;

    /**
     * Created on the first call; later calls return the same instance.
     */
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
