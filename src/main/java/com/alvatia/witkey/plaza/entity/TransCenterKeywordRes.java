/*
 * Response model that wraps a list of keyword entries under data; the list stays null until set.
 */
package com.alvatia.witkey.plaza.entity;

import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.List;

public class TransCenterKeywordRes extends ZbjBaseResponse {

    private List<TransCenterKeywordEntity> data;


    public List<TransCenterKeywordEntity> getData() {
        return data;
    }

    public void setData(List<TransCenterKeywordEntity> data) {
        this.data = data;
    }
}
