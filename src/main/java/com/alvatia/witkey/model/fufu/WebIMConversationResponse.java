/*
 * Response model whose data field holds a list of WebIMStream entries, stored and returned by
 * reference.
 */
package com.alvatia.witkey.model.fufu;

import com.alvatia.net.BaseResponse;

import java.util.List;

/*企业通聊天返回详细的数据*/
public class WebIMConversationResponse extends BaseResponse {

    List<WebIMStream> data;

    public List<WebIMStream> getData() {
        return data;
    }

    public void setData(List<WebIMStream> data) {
        this.data = data;
    }
}
