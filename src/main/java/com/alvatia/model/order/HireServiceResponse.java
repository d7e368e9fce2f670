/*
 * Response wrapping a HireService list. Unlike its sibling responses, getList returns the field as
 * is, so it may be null.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseResponse;

import java.util.List;

public class HireServiceResponse extends BaseResponse {
    List<HireService> list;

    public List<HireService> getList() {
        return list;
    }

    public void setList(List<HireService> list) {
        this.list = list;
    }
}
