/*
 * Response combining a boolean check result, an int source code and a nested ShopInfo; the getters
 * return fields as stored, so shopinfo may be null.
 */
package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseResponse;

public class CheckUserOldOrNewResponse extends ZbjBaseResponse {

    private boolean checkstatus;
    // 老用户标示 0 : 新用户 1 : 未入住老呆账号 2: 未入住老呆账号
    private int shopsource;
    private ShopInfo shopinfo;

    public boolean isCheckstatus() {
        return checkstatus;
    }

    public void setCheckstatus(boolean checkstatus) {
        this.checkstatus = checkstatus;
    }

    public int getShopsource() {
        return shopsource;
    }

    public void setShopsource(int shopsource) {
        this.shopsource = shopsource;
    }

    /**
     * Nothing here substitutes a default ShopInfo, so callers must null-check the result before
     * reading its flags.
     */
    public ShopInfo getShopinfo() {
        return shopinfo;
    }

    public void setShopinfo(ShopInfo shopinfo) {
        this.shopinfo = shopinfo;
    }
}
