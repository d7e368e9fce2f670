/*
 * Serializable holder of one string id for a user with unread messages, passed through with no
 * checks or defaulting.
 */
package com.alvatia.model.im;

import java.io.Serializable;

public class PrivateLetter implements Serializable{
	private static final long serialVersionUID = 2999344396010986339L;
	/**
	 * 用户ID + 六位随机字符串 例如
	 * usr_100，则返回：usr_10167qsxg
	 */
	private String unreadMessageUserId;
	
	public String getUnreadMessageUserId() {
		return unreadMessageUserId;
	}
	public void setUnreadMessageUserId(String unreadMessageUserId) {
		this.unreadMessageUserId = unreadMessageUserId;
	}
	
}
