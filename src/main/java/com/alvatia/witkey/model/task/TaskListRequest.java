/*
 * Paged request that adds token, pai, field, user_id and hire to PagedRequest's paging fields. The
 * same five fields appear in TaskInfoRequest and TaskOwnerRequest, so one set of values can fill
 * all three.
 */
package com.alvatia.witkey.model.task;

import com.alvatia.witkey.PagedRequest;
import java.io.Serializable;

/**
 * One page of the tasks the intelligent search finds for the user.
 */
public class TaskListRequest extends PagedRequest implements Serializable {
	private String token;
	/**
	 * False unless set.
	 */
	private boolean pai;
	private String field;
	private String user_id;
	private boolean hire;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public boolean isPai() {
		return pai;
	}

	public void setPai(boolean pai) {
		this.pai = pai;
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public boolean isHire() {
		return hire;
	}

	public void setHire(boolean hire) {
		this.hire = hire;
	}
}
