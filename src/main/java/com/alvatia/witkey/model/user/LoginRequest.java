/*
 * Holds the account and the password of one sign-in as plain Strings. Both stay null until they
 * are set.
 */
package com.alvatia.witkey.model.user;

import com.alvatia.net.BaseRequest;
import java.io.Serializable;

/**
 * Signs in with account and password.
 */
public class LoginRequest extends BaseRequest implements Serializable {
	private String account;
	private String pwd;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
}
