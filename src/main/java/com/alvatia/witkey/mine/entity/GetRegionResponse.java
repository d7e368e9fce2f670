package com.alvatia.witkey.mine.entity;

import com.telnoren.platform.model.ZbjBaseResponse;

import com.alvatia.model.shop.ShopAddressItem;
import java.util.List;

public class GetRegionResponse extends ZbjBaseResponse {
    private List<ShopAddressItem> list ;

    /**
     * Returns the field as is, so it is null when the response had no list. Check before
     * iterating.
     */
    public List<ShopAddressItem> getList() {
        return list ;
    }

    public void setList(List<ShopAddressItem> list) {
        this.list = list;
    }

}
