/*
 * Request that carries the organization id to switch to; the id is 0 unless set.
 */
package com.alvatia.witkey.mine.entity;

import com.telnoren.platform.model.ZbjBaseRequest;

/**
 * 修改我的机构
 **/
public class SaveOrganizationRequest extends ZbjBaseRequest {

    private int organizeId;

    public int getOrganizeId() {
        return organizeId;
    }

    public void setOrganizeId(int organizeId) {
        this.organizeId = organizeId;
    }
}
