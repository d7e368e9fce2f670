/*
 * Holds one history message as plain properties, each with a getter and a setter and no checks, so
 * every value is exactly what was last set. Fields start as 0 or null until filled. The
 * participant ids here are strings, whereas ImHistoryNew stores fromUserId and toUserId as long
 * and has no nickName, remark or portraitUri.
 */
package com.lanvevio.bobowitkey.model;

/**
 * 历史消息（服务端消息格式，按融云id；fromUserId/toUserId 为会话双方的融云id）
 */
public class ImHistory {
    /**
     * A numeric id, kept apart from the string ids that follow; it reads 0 until set.
     */
    private long messageId;
    private String messageUID;
    private String rongCloudChatMessageId;
    /**
     * Strings here, so copying into ImHistoryNew, whose matching fields are long, needs parsing,
     * and text that isn't a number won't fit.
     */
    private String fromUserId;
    private String toUserId;
    /**
     * Held separately from fromUserId and toUserId; this class never links or compares the two
     * pairs.
     */
    private String fromRongId;
    private String toRongId;
    /**
     * An int with no constants defined in this class; its meaning comes from whoever sets it.
     */
    private int sendOrReceive;
    /**
     * Stored as a long; this class attaches no unit to it and does no conversion.
     */
    private long timestamp;
    private String objectName;
    /**
     * Kept as raw text together with objectName; nothing here parses content or extra.
     */
    private String content;
    private String extra;
    private String brandName;
    private String nickName;
    private String remark;
    /**
     * Three separate image fields are kept side by side, and none falls back to another when null.
     */
    private String fromUserFaceUrl;
    private String portraitUri;
    private String imageUri;
    /**
     * A long here but an int in ImHistoryNew, so copying from this class into that one needs a
     * narrowing cast, and values above the int range would change.
     */
    private long duration;

    /**
     * Like every accessor in this class, this returns the stored field unchanged.
     */
    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public String getMessageUID() {
        return messageUID;
    }

    public void setMessageUID(String messageUID) {
        this.messageUID = messageUID;
    }

    public String getRongCloudChatMessageId() {
        return rongCloudChatMessageId;
    }

    public void setRongCloudChatMessageId(String rongCloudChatMessageId) {
        this.rongCloudChatMessageId = rongCloudChatMessageId;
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

    public String getFromRongId() {
        return fromRongId;
    }

    public void setFromRongId(String fromRongId) {
        this.fromRongId = fromRongId;
    }

    public String getToRongId() {
        return toRongId;
    }

    public void setToRongId(String toRongId) {
        this.toRongId = toRongId;
    }

    public int getSendOrReceive() {
        return sendOrReceive;
    }

    public void setSendOrReceive(int sendOrReceive) {
        this.sendOrReceive = sendOrReceive;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getFromUserFaceUrl() {
        return fromUserFaceUrl;
    }

    public void setFromUserFaceUrl(String fromUserFaceUrl) {
        this.fromUserFaceUrl = fromUserFaceUrl;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
