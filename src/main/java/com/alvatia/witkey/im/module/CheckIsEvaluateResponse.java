/*
 * Adds one boolean data field to ZBJIMBaseResponse. The field is false until set and is read
 * through isData.
 */
package com.alvatia.witkey.im.module;

import com.alvatia.bundle.im.model.ZBJIMBaseResponse;

/**
 * data: 本会话是否已评价
 */
public class CheckIsEvaluateResponse extends ZBJIMBaseResponse {

    private boolean data;

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
