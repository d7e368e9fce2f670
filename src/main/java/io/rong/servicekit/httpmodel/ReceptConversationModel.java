/*
 * Holds one conversation from the login reply: customer and seat ids, session id, portrait,
 * customer name, unread count and last message. LoginResponse creates an empty instance and fills
 * it through the setters. lastMsg stays null when the reply has no usable lastMsg object.
 */
package io.rong.servicekit.httpmodel;

public class ReceptConversationModel {

    private String portraitUri;
    private String sessionId;
    /**
     * LoginResponse fills this from the reply key seat, not seatId.
     */
    private String seatId;
    private String customerId;
    /**
     * Null unless the reply entry holds a lastMsg JSON object.
     */
    private ReceptLastMsgModel lastMsg;
    /**
     * This is 0 when the reply has no number under unreadMessageCount, because the parser uses
     * optInt.
     */
    private int unreadMessageCount;
    private String customerName;

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSeatId(String seat) {
        this.seatId = seat;
    }

    public String getSeatId() {
        return seatId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setUnreadMessageCount(int unReadMessageCount) {
        this.unreadMessageCount = unReadMessageCount;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }


    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setLastMsg(ReceptLastMsgModel msg) {
        this.lastMsg = msg;
    }

    public ReceptLastMsgModel getLastMsg() {
        return lastMsg;
    }

}
