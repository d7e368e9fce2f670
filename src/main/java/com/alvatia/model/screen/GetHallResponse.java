/*
 * Response that lists HallItem entries and carries a specialType value, on top of the BaseResponse
 * fields.
 */
package com.alvatia.model.screen;

import com.alvatia.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 获得大厅入驻信息
 */
public class GetHallResponse extends BaseResponse {

    private List<HallItem> list;

    private int specialType;

    public List<HallItem> getList() {
        // A null list becomes a new empty list on each call, so adding to that result does not
        // change the response.
        return list == null ? new ArrayList<>(0) : list;
    }

    public void setList(List<HallItem> list) {
        this.list = list;
    }

    public int getSpecialType() {
        return specialType;
    }

    public void setSpecialType(int specialType) {
        this.specialType = specialType;
    }
}
