/*
 * Plain record of one history message as GetHistoryMessagesResponse reads it: sender and receiver
 * ids, type name, seat id, send time, direction, unique id and decoded content. The parser fills
 * every field through the setters and then builds an IM Message from those values. messageContent
 * is set only when MessageConvert returns a non-null result, so it can be null.
 */
package io.rong.servicekit.httpmodel;

import io.rong.imlib.model.MessageContent;

public class HistoryMessageModel {

    private String fromUserId;
    private String toUserId;
    private String objectName;
    private String seatId;
    /**
     * Send time parsed from the reply's msgTimestamp string; no unit conversion happens here.
     */
    private long timeStamp;
    private MessageContent messageContent;
    /**
     * The parser reads 0 as received, with the sender as target; any other value is read as sent,
     * with the receiver as target.
     */
    private int direction;
    private String messageUId;

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setSeatId(String seatId) {
        this.seatId = seatId;
    }

    public String getSeatId() {
        return seatId;
    }

    public void setMessageContent(MessageContent messageContent) {
        this.messageContent = messageContent;
    }

    public MessageContent getMessageContent() {
        return messageContent;
    }

    public void setDirection(int direction) {
        this.direction = direction;

    }
    public int getDirection() {

        return direction;
    }

    public void setMessageUId(String messageUId) {
        this.messageUId = messageUId;
    }

    public String getMessageUId() {
        return messageUId;
    }


}
