/*
 * Registration request carrying a contact name, a QQ number, team size, a phone number and an
 * authorization token. Each field has its getter next to its declaration, and the setters are
 * grouped at the end. When unset, teamSize reads 0 and the string fields read null.
 */
package com.alvatia.model.user_center;

import com.alvatia.model.base.BaseRequest;

public class RegistrationRequst extends BaseRequest {
	// 用户任务师的联系人姓名
	private String contacts;

	public String getContacts() {
		return this.contacts;
	}

	// 用户任务师的联系人QQ号码
	private String qq;

	public String getQq() {
		return this.qq;
	}

	// 用户服务商团队人数
	private int teamSize;

	public int getTeamSize() {
		return this.teamSize;
	}

	// 用户服务商的联系人手机号码
	private String tel;

	public String getTel() {
		return this.tel;
	}

	// 授权key
	private String token;

	public String getToken() {
		return this.token;
	}

	public void setContacts(final String contacts) {
		this.contacts = contacts;
	}

	public void setQq(final String qq) {
		this.qq = qq;
	}

	public void setTeamSize(final int teamSize) {
		this.teamSize = teamSize;
	}

	public void setTel(final String tel) {
		this.tel = tel;
	}

	public void setToken(final String token) {
		this.token = token;
	}

}
