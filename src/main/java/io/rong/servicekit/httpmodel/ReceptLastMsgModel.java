/*
 * Holds the last message of a reception session as plain mutable fields. The getters and setters
 * store and return values unchanged, with no checks. Unset strings and the message content stay
 * null, and the timestamp stays 0.
 */
package io.rong.servicekit.httpmodel;

import io.rong.imlib.model.MessageContent;

/**
 * 接待会话的最后一条消息
 */
public class ReceptLastMsgModel {
    private String id;
    private String fromUserId;
    private String toUserId;
    private String msgUID;
    /**
     * A long that defaults to 0 until it is set.
     */
    private long msgTimestamp;
    private String appKey;
    private String objectName;
    /**
     * Kept as a decoded MessageContent instance rather than as encoded bytes, while objectName is
     * a separate string that nothing here keeps in step with it.
     */
    private MessageContent messageContent;
    private String sessionId;
    private String type;
    /**
     * A string rather than a boolean, so the setter accepts any text and readers must compare
     * text.
     */
    private String isDownMsg;
    /**
     * Carries a cookie string with the message data, stored and returned exactly as given.
     */
    private String cookie;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getMsgUID() {
        return msgUID;
    }

    public void setMsgUID(String msgUID) {
        this.msgUID = msgUID;
    }

    public long getMsgTimestamp() {
        return msgTimestamp;
    }

    public void setMsgTimestamp(long msgTimestamp) {
        this.msgTimestamp = msgTimestamp;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public MessageContent getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(MessageContent messageContent) {
        this.messageContent = messageContent;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsDownMsg() {
        return isDownMsg;
    }

    public void setIsDownMsg(String isDownMsg) {
        this.isDownMsg = isDownMsg;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }
}
