/*
 * Request model carrying a token, an oid and an ftype, all strings; callers fill the three fields
 * through the setters, and the getters return them unchanged.
 */
package com.alvatia.witkey.model.favority;

import com.alvatia.net.BaseRequest;

public class CollectionRequest extends BaseRequest {

	String token;
	String oid;
	String ftype;

	public CollectionRequest() {
	}

	public String getFtype() {
		return ftype;
	}

	public String getOid() {
		return oid;
	}

	public String getToken() {
		return token;
	}

	public void setFtype(String ftype) {
		this.ftype = ftype;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
