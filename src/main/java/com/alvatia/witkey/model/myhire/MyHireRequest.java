package com.alvatia.witkey.model.myhire;

import com.alvatia.witkey.PagedRequest;
import java.io.Serializable;

/**
 * TODO-DOC
 */
public class MyHireRequest extends PagedRequest implements Serializable {
	private String token;
	private int type;
	private String filter;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getFilter() {
		return filter;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}
}
