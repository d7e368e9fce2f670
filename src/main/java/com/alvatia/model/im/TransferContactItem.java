/*
 * Serializable entry for a transfer target, with id, nickname and face all kept as strings and
 * returned as set.
 */
package com.alvatia.model.im;

import java.io.Serializable;

/**
 * 可转接的坐席：customerId 为坐席的客服id
 */
public class TransferContactItem implements Serializable {
    private String customerId;
    private String nickName;
    /**
     * A string as in UserFace and Contribution, and nothing here checks its format.
     */
    private String face;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }
}
