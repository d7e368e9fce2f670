/*
 * Describes one chat-log entry to be written, annotated @Post("mobile") on top of
 * RenraTiaBaseRequest. It records the message id and session, the sender and receiver under three
 * id schemes (Zbj ids, Rong ids and seat ids), the message type and action, client device details,
 * client and active timestamps, the content with its extra data, an error message and a loginId.
 * Every field is a plain property; only clientType and groupChatId start with non-zero values.
 */
package com.alvatia.app.im.module;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

/**
 * 写聊天日志
 */
@Post("mobile")
public class WriteChatLogRequest extends RenraTiaBaseRequest {
	
	private String mid;
	

	private String sessionId;//会话ID
	
	/**
	 * The fromZbjId/toZbjId, fromRongId/toRongId and fromSeatId/toSeatId pairs are independent
	 * fields, so setting one pair fills none of the others.
	 */
	private String fromZbjId;
	
	private String toZbjId;
	
	private String fromRongId;
	
	private String toRongId;
	
	private String msgtype;
	
	/**
	 * msgaction is an int that stays 0 unless set, whereas msgtype is a String that stays null
	 * unless set.
	 */
	private int msgaction;

	
	/********* 客户端设备信息 ********/
	private int network;
	
	/**
	 * Every new request reports clientType 4 until setClientType replaces it.
	 */
	private int clientType = 4;
	
	private String clientVersion;	//版本号
	
	private String clientChannel;	//渠道号
	
	/********* 客户端时间 ********/
	private long clientTime;
	
	/*********** 消息活跃时间 **********/
	private long activeTime;
	/********  员工ID *******/
	private String fromSeatId;
	
	private String toSeatId;
	
	/**
	 * Stays -1 unless a group-send message number is set, so -1 marks a request where no such
	 * number was given.
	 */
	private long groupChatId = -1; // 群发时消息编号
	
	private String content;
	
	/**
	 * extra is a free-form String kept next to content; this class neither parses nor checks
	 * either value.
	 */
	private String extra;
	
	private String errorMsg;
	
	private String loginId;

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

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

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

}
