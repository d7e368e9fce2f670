/*
 * A request that adds a package id string and an int order type to ZbjBaseRequest's fields.
 */
package com.alvatia.bundle_pay.model;

import com.telnoren.platform.model.ZbjBaseRequest;

/**
 * 创建专属订单请求
 */
public class CreateSpecialOrderAppRequest extends ZbjBaseRequest {
    private String pac_id;// 套餐ID
    /**
     * A primitive int, so it reads as 0 if it is never set.
     */
    private int type;// 订单类型

    public String getPac_id() {
        return pac_id;
    }

    public void setPac_id(String pac_id) {
        this.pac_id = pac_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
