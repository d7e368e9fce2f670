/*
 * Response model describing the other side of a private letter conversation: identity, display
 * texts, credit level, official-account flag and the latest message with its time. It implements
 * Serializable for Java serialization. Unlike most models in this package, its string getters
 * return stored values unchanged, so any unset text field comes back as null.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseResponse;

import java.io.Serializable;

/**
 * @ClassName: GetLetterUserInfoResponse 
 * @Description: 我的私信-获取用户信息响应
 */
public class GetLetterUserInfoResponse extends BaseResponse implements Serializable{

	/**
	 * Fixed serialization version id; changing it makes instances serialized under the old id fail
	 * to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 2485144827638057207L;
	
	private long userId;
	
	private int subType;
	
	private String avatarUrl;		//私信对方的头像
	
	private String nickname;		//私信对方的昵称
	
	private String postName;		//私信对方的岗位
	
	private String companyName;		//私信对方的公司
	
	private int cardLevel;			//交易信用级别
	
	/**
	 * The documented values are 1 and 2 rather than a boolean, so an unset field reads as 0, which
	 * matches neither value.
	 */
	private int officialAccount;	//是否是官方账号 1是 2否
	
	private String lastLetterMessage;//最后私信的内容
	
	private long lastLetterTime;//最后私信的时间
	
	/**
	 * Kept alongside the raw numeric time as ready-made text; the class never derives one from the
	 * other, so both must be set together to stay consistent.
	 */
	private String formatLastLetterTime;//最后私信的时间

	private long msgId;//私信Id
	
	private long chatUserId;//聊天对象的uid
	
	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public int getSubType() {
		return subType;
	}

	public void setSubType(int subType) {
		this.subType = subType;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPostName() {
		return postName;
	}

	public void setPostName(String postName) {
		this.postName = postName;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public int getCardLevel() {
		return cardLevel;
	}

	public void setCardLevel(int cardLevel) {
		this.cardLevel = cardLevel;
	}

	public int getOfficialAccount() {
		return officialAccount;
	}

	public void setOfficialAccount(int officialAccount) {
		this.officialAccount = officialAccount;
	}

	public String getLastLetterMessage() {
		return lastLetterMessage;
	}

	public void setLastLetterMessage(String lastLetterMessage) {
		this.lastLetterMessage = lastLetterMessage;
	}

	public long getLastLetterTime() {
		return lastLetterTime;
	}

	public void setLastLetterTime(long lastLetterTime) {
		this.lastLetterTime = lastLetterTime;
	}

	public String getFormatLastLetterTime() {
		return formatLastLetterTime;
	}

	public void setFormatLastLetterTime(String formatLastLetterTime) {
		this.formatLastLetterTime = formatLastLetterTime;
	}

	public long getMsgId() {
		return msgId;
	}

	public void setMsgId(long msgId) {
		this.msgId = msgId;
	}

	public long getChatUserId() {
		return chatUserId;
	}

	public void setChatUserId(long chatUserId) {
		this.chatUserId = chatUserId;
	}

}
