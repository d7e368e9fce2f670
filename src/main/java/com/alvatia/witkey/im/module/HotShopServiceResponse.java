/*
 * Response holding the list of HotShopServiceItem entries that ImLogic's hot-service and
 * shop-search calls deliver.
 */
package com.alvatia.witkey.im.module;


import com.alvatia.model.hot_shop.HotShopServiceItem;
import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.ArrayList;
import java.util.List;

public class HotShopServiceResponse extends ZbjBaseResponse {

    private List<HotShopServiceItem> list;

    public List<HotShopServiceItem> getList() {
        // Never returns null. When no list was set, a new empty ArrayList is created on each call,
        // so adding to it does not change this response.
        return list != null ? list : new ArrayList<>(0);
    }

    public void setList(List<HotShopServiceItem> list) {
        this.list = list;
    }
}
