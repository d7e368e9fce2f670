package com.alvatia.witkey.MessageBox.model;

import java.io.Serializable;

public class PrivateLetter implements Serializable {
	private static final long serialVersionUID = 2999344396010986339L;
	
	private String unreadMessageUserId;
	
	public String getUnreadMessageUserId() {
		return unreadMessageUserId;
	}
	
	public void setUnreadMessageUserId(String unreadMessageUserId) {
		this.unreadMessageUserId = unreadMessageUserId;
	}
	
}
