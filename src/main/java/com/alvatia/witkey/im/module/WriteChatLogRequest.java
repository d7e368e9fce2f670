/*
 * Flat record of one chat message event for the mobile path. It holds the ids of the message and
 * session; each party's zbj, Rong and seat ids; the message type and action; network and client
 * details; two timestamps; the content; an optional extra string; an error reason; and a login id.
 * It is a plain bean with accessors and no logic, so the caller must fill in every value before
 * sending.
 */
package com.alvatia.witkey.im.module;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

/**
 * Unlike the signed requests, this one extends RenraTiaBaseRequest and has no assemble() override,
 * so it carries no token of its own.
 */
@Post("mobile")
public class WriteChatLogRequest extends RenraTiaBaseRequest {

    /**
     * The accessors only read and write the fields declared at the end of the class. None copies,
     * trims or checks its value, so a getter returns exactly what the last setter stored, or the
     * field's initial value.
     */
    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getFromZbjId() {
        return fromZbjId;
    }

    public void setFromZbjId(String fromZbjId) {
        this.fromZbjId = fromZbjId;
    }

    public String getToZbjId() {
        return toZbjId;
    }

    public void setToZbjId(String toZbjId) {
        this.toZbjId = toZbjId;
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

    public String getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }

    /**
     * msgaction and network are ints that read as 0 until set, so an action or network type that
     * was never set is sent as 0.
     */
    public int getMsgaction() {
        return msgaction;
    }

    public void setMsgaction(int msgaction) {
        this.msgaction = msgaction;
    }

    public int getNetwork() {
        return network;
    }

    public void setNetwork(int network) {
        this.network = network;
    }

    /**
     * clientType starts at 4 rather than 0, so a request that never calls setClientType still
     * reports 4.
     */
    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public String getClientChannel() {
        return clientChannel;
    }

    public void setClientChannel(String clientChannel) {
        this.clientChannel = clientChannel;
    }

    /**
     * clientTime and activeTime are longs that read as 0 until set; the getters do not fill in the
     * current time.
     */
    public long getClientTime() {
        return clientTime;
    }

    public void setClientTime(long clientTime) {
        this.clientTime = clientTime;
    }

    public long getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(long activeTime) {
        this.activeTime = activeTime;
    }

    public String getFromSeatId() {
        return fromSeatId;
    }

    public void setFromSeatId(String fromSeatId) {
        this.fromSeatId = fromSeatId;
    }

    public String getToSeatId() {
        return toSeatId;
    }

    public void setToSeatId(String toSeatId) {
        this.toSeatId = toSeatId;
    }

    /**
     * Reads -1 until set. A group id replaces it only through setGroupChatId, and passing -1 again
     * restores the initial value.
     */
    public long getGroupChatId() {
        return groupChatId;
    }

    public void setGroupChatId(long groupChatId) {
        this.groupChatId = groupChatId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * extra is an opaque String here. Any JSON wrapping is done by the caller before setExtra, and
     * the field may be left null.
     */
    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * errorMsg is optional and, like every String field here, is null until set rather than an
     * empty string.
     */
    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    /**
     *  消息表id
     */
    private String mid;
    /**
     *  会话id
     */
    private String sessionId;
    /**
     *  发件方zbjid
     */
    private String fromZbjId;
    /**
     *  接收方zbjid
     */
    private String toZbjId;
    /**
     *  发件方融云id
     */
    private String fromRongId;
    /**
     *  接收方融云id
     */
    private String toRongId;
    /**
     *  消息类型
     */
    private String msgtype;
    /**
     *  消息当前行为
     */
    private int msgaction;
    /**
     *  联网类型
     */
    private int network;
    /**
     *  客户端类型
     */
    private int clientType = 4;
    /**
     *  客户端版本
     */
    private String clientVersion;
    /**
     *  客户端渠道号
     */
    private String clientChannel;
    /**
     *  客户端时间戳
     */
    private long clientTime;
    /**
     *  服务器时间戳
     */
    private long activeTime;
    /**
     *  发件方seatid
     */
    private String fromSeatId;
    /**
     *  接收方seatid
     */
    private String toSeatId;
    /**
     *  群组id（只有群组单聊的时候才需要，平时传入-1）
     */
    private long groupChatId = -1;
    /**
     * 详细消息内容，普通消息就是消息内容，图片消息就是图片的连接
     */
    private String content;
    /**
     * 拓展字段，如果有数据，就json包一下塞里面，没数据留空就行了
     */
    private String extra;
    /**
     * 错误原因，目前错误都是消息发送失败等，错误原因不是必须
     */
    private String errorMsg;
    /**
     * loginId
     */
    private String loginId;
}
