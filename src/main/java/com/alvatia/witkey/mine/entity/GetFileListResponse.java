/*
 * Response wrapping a list of GetFileItem; getList returns a new empty list of capacity 0 instead
 * of null.
 */
package com.alvatia.witkey.mine.entity;

import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.ArrayList;
import java.util.List;

public class GetFileListResponse extends ZbjBaseResponse {

    private List<GetFileItem> list;

    public List<GetFileItem> getList() {
        return list==null?new ArrayList<GetFileItem>(0):list;
    }

    public void setList(List<GetFileItem> list) {
        this.list = list;
    }
}
