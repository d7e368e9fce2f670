/*
 * A mutable bean for one chat-history record, with a setter for every field and only the default
 * constructor, so each field stays null or 0 until set. Sender and receiver are long user ids
 * while the contact id is a String. This matches the split IMUser makes between userId and id.
 * Nothing is validated here, so a record missing a field keeps its default.
 */
package com.alvatia.imbundle.data;

/**
 * 历史聊天记录（im/searchMutualChatRecord 的一条）：收发双方的用户id，对方的融云id，消息内容
 */
public class ImHistory {
    private long fromUserId;
    private long toUserId;
    private String contactRongCloudId;
    private String brandName;
    private String nickName;
    private String remark;
    private String portraitUri;
    /**
     * A raw long; this class applies no unit or time zone to it.
     */
    private long timestamp;
    /**
     * objectName, content and imageUri are set separately, and no field is derived from another,
     * so setting one never changes the others.
     */
    private String objectName;
    private String content;
    private String imageUri;

    public long getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(long fromUserId) {
        this.fromUserId = fromUserId;
    }

    public long getToUserId() {
        return toUserId;
    }

    public void setToUserId(long toUserId) {
        this.toUserId = toUserId;
    }

    public String getContactRongCloudId() {
        return contactRongCloudId;
    }

    public void setContactRongCloudId(String contactRongCloudId) {
        this.contactRongCloudId = contactRongCloudId;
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

    public String getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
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

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }
}
