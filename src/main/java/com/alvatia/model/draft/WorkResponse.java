/*
 * Response bean for one work entry, holding the user id, avatar, content, nickname, date string,
 * type, mode and amount, all as strings. The fields are package-private, so code in the same
 * package can bypass the accessors.
 */
package com.alvatia.model.draft;

import com.alvatia.model.base.BaseResponse;

public class WorkResponse extends BaseResponse {
	String user_id = null;
	String face = null;
	String content = null;
	String nickname = null;
	String datestr = null;
	/**
	 * This is the only field with a non-null default, so a fresh response reports type "0" rather
	 * than null.
	 */
	String type = "0";
	/**
	 * It has no initializer, but as an instance field it is still null by default, like the
	 * explicit nulls.
	 */
	String mode;
	String amount = null;

	public String getAmount() {
		return amount;
	}

	public String getContent() {
		return content;
	}

	public String getDatestr() {
		return datestr;
	}

	public String getFace() {
		return face;
	}

	public String getMode() {
		return mode;
	}

	public String getNickname() {
		return nickname;
	}

	public String getType() {
		return type;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDatestr(String datestr) {
		this.datestr = datestr;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

}
