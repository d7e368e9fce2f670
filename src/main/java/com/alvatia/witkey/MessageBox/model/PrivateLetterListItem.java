/*
 * Serializable bean for one row of a private-letter list. It holds the other user's id and profile
 * text, the latest message with a raw and a preformatted time, and two display values. Each field
 * is plain state behind a getter and setter, except headerColor, which has only a getter.
 */
package com.alvatia.witkey.MessageBox.model;

import java.io.Serializable;

public class PrivateLetterListItem implements Serializable {
	
	/**
	 * Keeping this value fixed lets previously serialized instances still deserialize after
	 * compatible edits to the class.
	 */
	private static final long serialVersionUID = -6123529113526021904L;
	private long userId;
	private int subType;
	private String avatarUrl;
	private String nickname;
	private String postName;
	private String companyName;
	private int cardLevel;
	private int officialAccount;
	private String lastLetterMessage;
	private long lastLetterTime;
	/**
	 * Stored apart from lastLetterTime; nothing in this class keeps the two in step, so whoever
	 * sets one must set the other.
	 */
	private String formatLastLetterTime;
	
	/**
	 * Starts false, so a newly built item shows no red marker until setShowRedIcon(true) is
	 * called.
	 */
	private boolean showRedIcon = false;
	
	/**
	 * Starts at 0, and this class offers no setter, so getHeaderColor returns 0 for any item built
	 * through the setters.
	 */
	private int headerColor = 0;
	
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

	public boolean isShowRedIcon() {
		return showRedIcon;
	}

	public void setShowRedIcon(boolean showRedIcon) {
		this.showRedIcon = showRedIcon;
	}
	
	public int getHeaderColor(){
		return headerColor;
	}

}
