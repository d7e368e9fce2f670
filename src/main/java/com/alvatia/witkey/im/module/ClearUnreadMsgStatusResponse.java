/*
 * Response shape for clearing unread status: an error message, a numeric error code and an empty
 * Data object.
 */
package com.alvatia.witkey.im.module;

import com.telnoren.platform.model.ZbjBaseResponse;

public class ClearUnreadMsgStatusResponse extends ZbjBaseResponse {


    /**
     * errMsg : 操作成功
     * errCode : 0
     * data : {}
     */
    private String errMsg;
    private int errCode;
    private Data data;

    class Data{

    }
}
