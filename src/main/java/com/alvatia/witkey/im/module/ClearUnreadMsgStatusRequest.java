/*
 * Parameter holder for clearing unread-message status. It holds a customer-service user id, the
 * current seat id and a target id, each a plain String with a getter and setter and no checks, so
 * any of them may be left null.
 */
package com.alvatia.witkey.im.module;

import com.telnoren.platform.model.ZbjBaseRequest;

/**
 * 清除未读消息请求参数
 */
public class ClearUnreadMsgStatusRequest extends ZbjBaseRequest {

    /**
     *  客服userid
     */
    private String kefuId;

    public String getKefuId() {
        return kefuId;
    }

    public void setKefuId(String kefuId) {
        this.kefuId = kefuId;
    }

    public String getCurrentSeatId() {
        return currentSeatId;
    }

    public void setCurrentSeatId(String currentSeatId) {
        this.currentSeatId = currentSeatId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    /**
     *  seatId
     */
    private String currentSeatId;

    /**
     *  RCId
     */
    private String targetId;
}
