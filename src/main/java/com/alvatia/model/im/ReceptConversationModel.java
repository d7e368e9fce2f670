/*
 * Plain holder for one conversation read from a network reply: avatar, session, seat and customer
 * ids, customer name, last message and unread count. It has no logic; every getter returns its
 * field unchanged, including null, and the count defaults to 0.
 */
package com.alvatia.model.im;

/**
 * 会话列表，注，这个只是网络解析时候使用并不是展现在列表里面的
 */
public class ReceptConversationModel {

    //用户的Avatar
    private String portraitUri;

    //sessionId
    private String sessionId;

    //客服的Id
    private String seatId;

    //客服的专属客户的Id
    private String customerId;

    //客服的专属客户的名称
    private String customerName;

    //聊天信息的最后一条
    private ReceptLastMsgModel lastMsg;

    //未读消息的数目
    private int unreadMsgCount;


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

    public void setSeatId(String seatId) {
        this.seatId = seatId;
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

    /**
     * Plain int with no lower bound enforced, so a negative value would be kept.
     */
    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void setUnreadMsgCount(int unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerName() {
        return customerName;
    }

    /**
     * Stores the given ReceptLastMsgModel reference itself, so later changes to that object show
     * through getLastMsg.
     */
    public void setLastMsg(ReceptLastMsgModel msg){
        this.lastMsg = msg;
    }

    public ReceptLastMsgModel getLastMsg(){
        return lastMsg;
    }

}
