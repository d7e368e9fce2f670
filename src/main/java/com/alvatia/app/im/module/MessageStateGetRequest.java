/*
 * Request naming the messages whose state is asked for, as a list of ids plus a chat type code.
 */
package com.alvatia.app.im.module;

import com.alvatia.model.base.BaseRequest;

import java.util.List;

public class MessageStateGetRequest extends BaseRequest {

    /**
     * Null until set; nothing here creates an empty list.
     */
    private List<Long> messageIdList;
    // 1-单聊 2-群聊
    private int messageType;

    public List<Long> getMessageIdList() {
        return messageIdList;
    }

    public void setMessageIdList(List<Long> messageIdList) {
        this.messageIdList = messageIdList;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

}
