package com.alvatia.witkey.model.myjoin;

import com.alvatia.witkey.PagedRequest;
import java.io.Serializable;

/**
 * TODO-DOC
 */
public class MyJoinRequest extends PagedRequest implements Serializable {
	private String token;
	private String type;
	private String filter;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getFilter() {
		return filter;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}
}
