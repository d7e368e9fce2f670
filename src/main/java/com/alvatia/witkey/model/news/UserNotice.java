/*
 * Carries four String values, huhuNum, isHaveNotice, noticeNum and paidang_num, through plain
 * getters and setters.
 */
package com.alvatia.witkey.model.news;

public class UserNotice {

	/**
	 * Every field here is a String that stays null until set; nothing parses them, so a caller
	 * needing a number must convert it and handle null.
	 */
	private String huhuNum;

	private String isHaveNotice;

	private String noticeNum;

	private String paidang_num;

	public String getHuhuNum() {
		return huhuNum;
	}

	public String getIsHaveNotice() {
		return isHaveNotice;
	}

	public String getNoticeNum() {
		return noticeNum;
	}

	public String getPaidang_num() {
		return paidang_num;
	}

	public void setHuhuNum(String huhuNum) {
		this.huhuNum = huhuNum;
	}

	public void setIsHaveNotice(String isHaveNotice) {
		this.isHaveNotice = isHaveNotice;
	}

	public void setNoticeNum(String noticeNum) {
		this.noticeNum = noticeNum;
	}

	public void setPaidang_num(String paidang_num) {
		this.paidang_num = paidang_num;
	}

}
