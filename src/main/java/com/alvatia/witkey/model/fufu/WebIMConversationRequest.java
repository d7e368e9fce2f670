/*
 * Paged request for conversations that adds userid, brandname, token and its own int pagesize to
 * what PagedRequest carries.
 */
package com.alvatia.witkey.model.fufu;

import com.alvatia.witkey.PagedRequest;
import java.io.Serializable;

/**
 * One page of the user's web-IM conversations.
 */
public class WebIMConversationRequest extends PagedRequest implements Serializable {
	/**
	 * An int here, while WebUNConversationRequest holds its pagesize as a String.
	 */
	private int pagesize;
	private String userid;
	private String brandname;
	private String token;

	public int getPagesize() {
		return pagesize;
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getBrandname() {
		return brandname;
	}

	public void setBrandname(String brandname) {
		this.brandname = brandname;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
