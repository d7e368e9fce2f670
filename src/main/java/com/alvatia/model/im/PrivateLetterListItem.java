/*
 * Serializable row for a private letter list: the other party's id, type, avatar, names, card
 * level, official flag and latest message with its raw and formatted time. Alongside these server
 * fields it keeps two view-side values. One is a red-icon flag that starts false; the other is a
 * header color drawn once from ImUtils.random when the object is built.
 */
package com.alvatia.model.im;

import com.alvatia.witkey_utils.ImUtils;

import java.io.Serializable;

/**
 * 私信列表项
 */
public class PrivateLetterListItem implements Serializable {

	private static final long serialVersionUID = -6123529113526021904L;

	/**
	 * long		对方用户ID
	 */
	private long userId;
	/**
	 * int		用户类型，1:用户，3：平台
	 */
	private int subType;
	/**
	 * String		用户头像数据
	 */
	private String avatarUrl;
	/**
	 * String		昵称
	 */
	private String nickname;
	/**
	 * String		职位
	 */
	private String postName;
	/**
	 * String		公司全称
	 */
	private String companyName;
	/**
	 * int		0:普通，1：银牌，2：金牌
	 */
	private int cardLevel;
	/**
	 * int		1，官方账户；0，非官方
	 */
	private int officialAccount;
	/**
	 * String		最新一条消息内容
	 */
	private String lastLetterMessage;
	/**
	 * long		最新一条消息的时间（long型）
	 */
	private long lastLetterTime;
	/**
	 * String		最新一条消息的时间（“刚刚”、“昨天”......）
	 */
	private String formatLastLetterTime;

	/**
	 * The explicit false matches the Java default; only setShowRedIcon changes it.
	 */
	private boolean showRedIcon = false;

    /**
     * Set by the field initializer on each construction, so two items for the same user can get
     * different values; with no setter, it stays fixed per object. Java deserialization restores
     * the stored value instead of rerunning this initializer.
     */
    private int headerColor = ImUtils.random();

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

	/**
	 * lastLetterTime holds the raw value and formatLastLetterTime the display text; nothing here
	 * keeps the two in step.
	 */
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

	public boolean isShowRedIcon() {
		return showRedIcon;
	}

	public void setShowRedIcon(boolean showRedIcon) {
		this.showRedIcon = showRedIcon;
	}

    public int getHeaderColor() {
        return headerColor;
    }
}
