/*
 * Holds one newly received IM message in a public field.
 */
package com.alvatia.bundle.im.event;

import io.rong.imlib.model.Message;

/**
 * 收到新的事件
 */
public class NewMsgReceivedEvent {
    public Message message;//消息对象
}
