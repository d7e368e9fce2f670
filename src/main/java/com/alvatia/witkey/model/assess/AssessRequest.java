/*
 * Paged request that adds an int type and the user's token to the paging fields of PagedRequest.
 */
package com.alvatia.witkey.model.assess;

import com.alvatia.witkey.PagedRequest;
import java.io.Serializable;

/**
 * One page of the evaluations the user received, of the given type (all, good, middle, bad).
 */
public class AssessRequest extends PagedRequest implements Serializable {
	/**
	 * Sent as a plain number; nothing here limits its range.
	 */
	private int type;
	private String token;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
