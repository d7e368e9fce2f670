/*
 * Response carrying one boolean flag, openShopBeforeJuly, beside the inherited ZbjBaseResponse
 * fields; it reads false until set.
 */
package com.alvatia.model.shop;

import com.telnoren.platform.model.ZbjBaseResponse;

public class CheckOpenShopBeforeJulyResponse extends ZbjBaseResponse {

    private boolean openShopBeforeJuly ;

    public boolean isOpenShopBeforeJuly() {
        return openShopBeforeJuly;
    }

    public void setOpenShopBeforeJuly(boolean openShopBeforeJuly) {
        this.openShopBeforeJuly = openShopBeforeJuly;
    }
}
