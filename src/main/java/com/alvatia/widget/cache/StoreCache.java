/*
 * Flattens a three-level address tree held in addressAllls into lists for each level: provinces,
 * one city list per province with children, and one town list per city with children. createLists
 * has to run after setAddressAllls for the getters to show the new data. The setters for the
 * derived lists replace what createLists built.
 */
package com.alvatia.widget.cache;

import com.alvatia.model.shop.ShopAddressItem;

import java.util.ArrayList;
import java.util.List;

public class StoreCache {

    private static StoreCache storeCache;
    private List<ShopAddressItem> addressProvinces;
    private List<List<ShopAddressItem>> addressCitys;
    private List<List<ShopAddressItem>> addressTowns;
    private List<ShopAddressItem> addressAllls;
    /**
     * Temporary fields reassigned on each traversal step; each list they point to ends up inside
     * addressCitys or addressTowns.
     */
    private List<ShopAddressItem> aList;
    private List<ShopAddressItem> bList;

    public static StoreCache getInstance() {
        if (storeCache == null) {
            storeCache = new StoreCache();
        }
        return storeCache;
    }

    /**
     * With a null addressAllls, earlier results are kept. Existing lists are cleared instead of
     * replaced, so references from earlier getters see the new contents. Example: P1 (city A with
     * towns t1, t2; city B with none) and P2 (no cities) give provinces [P1, P2], cities [[A, B]]
     * and towns [[t1, t2]].
     */
    public void createLists() {
        if (addressAllls == null) {
            return;
        } else {
            if (addressProvinces == null) {
                addressProvinces = new ArrayList<ShopAddressItem>();
            } else {
                addressProvinces.clear();
            }
            if (addressCitys == null) {
                addressCitys = new ArrayList<List<ShopAddressItem>>();
            } else {
                addressCitys.clear();
            }
            if (addressTowns == null) {
                addressTowns = new ArrayList<List<ShopAddressItem>>();
            } else {
                addressTowns.clear();
            }

            for (int i = 0; i < addressAllls.size(); i++) {
                addressProvinces.add(addressAllls.get(i));
                // Null or childless provinces still enter addressProvinces but add no city list,
                // so addressCitys gets one entry per province that has children.
                if (addressAllls.get(i) == null || addressAllls.get(i).getList().size() == 0) {
                    continue;
                }
                cityTraverse(addressAllls.get(i).getList());
            }
        }
    }

    /**
     * Adds one city list to addressCitys and, through townTraverse, one town list per city with
     * children, in tree order.
     */
    private void cityTraverse(List<ShopAddressItem> list) {
        aList = new ArrayList<ShopAddressItem>();
        for (int i = 0; i < list.size(); i++) {
            aList.add(list.get(i));
            if (list.get(i) == null || list.get(i).getList().size() == 0) {
                continue;
            }
            townTraverse(list.get(i).getList());
        }
        addressCitys.add(aList);

    }

    private void townTraverse(List<ShopAddressItem> list) {
        bList = new ArrayList<ShopAddressItem>();
        for (int i = 0; i < list.size(); i++) {
            bList.add(list.get(i));
        }
        addressTowns.add(bList);
    }

    public List<ShopAddressItem> getAddressProvinces() {
        return addressProvinces;
    }

    public void setAddressProvinces(List<ShopAddressItem> addressProvinces) {
        this.addressProvinces = addressProvinces;
    }

    public List<List<ShopAddressItem>> getAddressCitys() {
        return addressCitys;
    }

    public void setAddressCitys(List<List<ShopAddressItem>> addressCitys) {
        this.addressCitys = addressCitys;
    }

    public List<List<ShopAddressItem>> getAddressTowns() {
        return addressTowns;
    }

    public void setAddressTowns(List<List<ShopAddressItem>> addressTowns) {
        this.addressTowns = addressTowns;
    }

    public List<ShopAddressItem> getAddressAllls() {
        return addressAllls;
    }

    public void setAddressAllls(List<ShopAddressItem> addressAllls) {
        this.addressAllls = addressAllls;
    }
}
