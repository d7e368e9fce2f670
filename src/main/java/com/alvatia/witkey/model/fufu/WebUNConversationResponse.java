/*
 * Response model whose data field holds a list of WebUnStream entries, stored and returned by
 * reference.
 */
package com.alvatia.witkey.model.fufu;

import com.alvatia.net.BaseResponse;

import java.util.List;

/*安住通聊天返回详细的数据*/
public class WebUNConversationResponse extends BaseResponse {

    List<WebUnStream> data;

    public List<WebUnStream> getData() {
        return data;
    }

    public void setData(List<WebUnStream> data) {
        this.data = data;
    }
}
