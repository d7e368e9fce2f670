/*
 * Request with userid, brandname, token and pagesize, all as Strings. Unlike
 * WebIMConversationRequest it extends BaseRequest, so it brings no PagedRequest fields.
 */
package com.alvatia.witkey.model.fufu;

import com.alvatia.net.BaseRequest;
import java.io.Serializable;

/**
 * The unread web-IM messages of the user.
 */
public class WebUNConversationRequest extends BaseRequest implements Serializable {
	private String userid;
	private String brandname;
	private String token;
	/**
	 * A String here, so the caller turns the number into text before setting it.
	 */
	private String pagesize;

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

	public String getPagesize() {
		return pagesize;
	}

	public void setPagesize(String pagesize) {
		this.pagesize = pagesize;
	}
}
