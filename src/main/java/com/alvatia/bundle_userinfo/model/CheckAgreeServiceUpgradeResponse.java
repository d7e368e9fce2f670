/*
 * Response holding three agreement chapter texts; each getter turns a null field into an empty
 * string, so callers can display or join them without null checks.
 */
package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseResponse;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance be passed wherever a Serializable is required.
 */
public class CheckAgreeServiceUpgradeResponse extends ZbjBaseResponse implements Serializable {

	// 入住协议第一章（M-VIP 服务协议1）
	private String firstChapter;

	// 入住协议第二章（M-VIP 服务协议2）
	private String secondChapter;

	// 入住协议第三章（M-VIP 服务协议3）
	private String thirdChapter;

	public String getFirstChapter() {
		return firstChapter == null ? "" : firstChapter;
	}

	public void setFirstChapter(String firstChapter) {
		this.firstChapter = firstChapter;
	}

	public String getSecondChapter() {
		return secondChapter == null ? "" : secondChapter;
	}

	public void setSecondChapter(String secondChapter) {
		this.secondChapter = secondChapter;
	}

	/**
	 * A response that carries only two chapters yields "" here instead of null.
	 */
	public String getThirdChapter() {
		return thirdChapter == null ? "" : thirdChapter;
	}

	public void setThirdChapter(String thirdChapter) {
		this.thirdChapter = thirdChapter;
	}

}
