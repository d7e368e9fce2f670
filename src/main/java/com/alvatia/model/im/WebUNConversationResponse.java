/*
 * Response model that adds a list of WebUnStream entries to the BaseResponse fields; the list is
 * returned as stored, even when null.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseResponse;

import java.util.List;

public class WebUNConversationResponse extends BaseResponse {

    List<WebUnStream> data;

    public List<WebUnStream> getData() {
        return data;
    }

    public void setData(List<WebUnStream> data) {
        this.data = data;
    }
}
