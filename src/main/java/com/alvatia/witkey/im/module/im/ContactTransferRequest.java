/*
 * Request model with a current seat id, an int oline value and a nickname, each behind a plain
 * getter and setter.
 */
package com.alvatia.witkey.im.module.im;

import com.telnoren.platform.model.ZbjBaseRequest;

public class ContactTransferRequest extends ZbjBaseRequest {
	private String currentSeatId;
	
	private int oline;
	
	private String nickname;

	public String getCurrentSeatId() {
		return currentSeatId;
	}

	public void setCurrentSeatId(String currentSeatId) {
		this.currentSeatId = currentSeatId;
	}

	public int getOline() {
		return oline;
	}

	public void setOline(int oline) {
		this.oline = oline;
	}

	public String getNickname() {
		// A null or unset nickname reads back as an empty string, never null.
		return nickname == null ? "" : nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	
	
}
