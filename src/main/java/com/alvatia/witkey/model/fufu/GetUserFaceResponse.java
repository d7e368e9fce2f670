/*
 * Response carrying a list of UserFace entries; setData stores the caller's list reference without
 * copying it.
 */
package com.alvatia.witkey.model.fufu;

import com.alvatia.net.BaseResponse;

import java.util.List;

public class GetUserFaceResponse extends BaseResponse {

    private List<UserFace> data;

    public List<UserFace> getData() {
        return data;
    }

    public void setData(List<UserFace> data) {
        this.data = data;
    }
}
