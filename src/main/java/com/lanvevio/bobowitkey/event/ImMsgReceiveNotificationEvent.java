/*
 * Carries an io.rong.imlib Message and a content string together as one event object; both are
 * plain settable fields that start as null.
 */
package com.lanvevio.bobowitkey.event;

import io.rong.imlib.model.Message;

/**
 * 后台收到消息、通知交给宿主时发出的事件（ZBJImEvent.isEnableCostomerCallback4Notice 为 false）
 */
public class ImMsgReceiveNotificationEvent {
    private Message message;
    private String content;

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
