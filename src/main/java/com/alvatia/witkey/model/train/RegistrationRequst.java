/*
 * Request bean for a registration call, holding a token, contact name, QQ, phone and team size.
 * Each setter stores its argument as given and each getter returns it unchanged.
 */
package com.alvatia.witkey.model.train;

import com.alvatia.net.BaseRequest;

public class RegistrationRequst extends BaseRequest {
	private String token;
	private String contacts;
	private String qq;
	private String tel;
	/**
	 * A primitive int, so an unset team size reads as 0 rather than null, unlike the String
	 * fields.
	 */
	private int teamSize;

	public String getContacts() {
		return contacts;
	}

	public String getQq() {
		return qq;
	}

	public int getTeamSize() {
		return teamSize;
	}

	public String getTel() {
		return tel;
	}

	public String getToken() {
		return token;
	}
	

	public void setContacts(String contacts) {
		this.contacts = contacts;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public void setTeamSize(int teamSize) {
		this.teamSize = teamSize;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setToken(String token) {
		this.token = token;
	}
	
	
	
	
}
