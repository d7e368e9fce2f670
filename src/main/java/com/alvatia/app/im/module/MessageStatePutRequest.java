/*
 * Request carrying one message id, held as a String, and a chat type code.
 */
package com.alvatia.app.im.module;

import com.alvatia.model.base.BaseRequest;

public class MessageStatePutRequest extends BaseRequest {

    // 1-单聊 2-群聊
    private int messageType;
    /**
     * Held as a String, unlike the Long ids of MessageStateGetRequest.
     */
    private String messageId;

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

}
