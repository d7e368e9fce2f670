/*
 * Serializable record for one message category: latest message text, time text, unread count,
 * title, icon and two integer flags. The getters for the latest message, time and title turn null
 * or empty values into an empty string. The icon getter and the int fields return stored values
 * unchanged.
 */
package com.alvatia.model.im;

import android.text.TextUtils;

import java.io.Serializable;

public class LetterType implements Serializable {
	/**
	 * Fixed serialization version; changing it makes streams written with the old value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1102696433498422006L;
	/**
	 * oneNewLetter : 最新消息
	 */

	private String oneNewLetter;
	/**
	 * timeStr : 时间字符串
	 */
	private String timeStr;
	/**
	 * typeId : 类型id，0自定义
	 */
	private int typeId;
	/**
	 * unreadNum : 未读消息
	 */
	private int unreadNum;
	/**
	 * typeTitle : 类型名称
	 */
	private String typeTitle;
	/**
	 * icon : 图标
	 */
	private String icon;
	/**
	 * msgOpen : 消息是否打开
	 */
	private int msgOpen;
	/**
	 * openId : 类型打开的页面
	 */
	private int openId;

	public String getOneNewLetter() {
		// TextUtils.isEmpty is true for both null and zero length, so this getter never returns
		// null.
		return TextUtils.isEmpty(oneNewLetter) ? "" : oneNewLetter;
	}

	public void setOneNewLetter(String oneNewLetter) {
		this.oneNewLetter = oneNewLetter;
	}

	public String getTimeStr() {
		return TextUtils.isEmpty(timeStr) ? "" : timeStr;
	}

	public void setTimeStr(String timeStr) {
		this.timeStr = timeStr;
	}

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public int getUnreadNum() {
		return unreadNum;
	}

	public void setUnreadNum(int unreadNum) {
		this.unreadNum = unreadNum;
	}

	public String getTypeTitle() {
		return TextUtils.isEmpty(typeTitle) ? "" : typeTitle;
	}

	public void setTypeTitle(String typeTitle) {
		this.typeTitle = typeTitle;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getMsgOpen() {
		return msgOpen;
	}

	public void setMsgOpen(int msgOpen) {
		this.msgOpen = msgOpen;
	}

	public int getOpenId() {
		return openId;
	}

	public void setOpenId(int openId) {
		this.openId = openId;
	}
}
