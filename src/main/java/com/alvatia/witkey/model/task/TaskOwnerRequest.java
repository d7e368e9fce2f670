/*
 * Request with pai, field, user_id, token and hire, the same five fields that TaskListRequest and
 * TaskInfoRequest carry; it declares no task_id field of its own.
 */
package com.alvatia.witkey.model.task;

import com.alvatia.net.BaseRequest;
import java.io.Serializable;

/**
 * The contact data of the employer of a task.
 */
public class TaskOwnerRequest extends BaseRequest implements Serializable {
	private boolean pai;
	private String field;
	private String user_id;
	private String token;
	/**
	 * Defaults to false, like pai, when never set.
	 */
	private boolean hire;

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

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public boolean isHire() {
		return hire;
	}

	public void setHire(boolean hire) {
		this.hire = hire;
	}
}
