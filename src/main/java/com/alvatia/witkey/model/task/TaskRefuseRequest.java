/*
 * Holds the values of one refuse request as plain fields with getters and setters. The class is
 * Serializable, and every field it declares is a String, an int or a boolean.
 */
package com.alvatia.witkey.model.task;

import com.alvatia.net.BaseRequest;
import java.io.Serializable;

/**
 * Refuses a task or a hire, with the reason.
 */
public class TaskRefuseRequest extends BaseRequest implements Serializable {
	private String token;
	private String task_id;
	/**
	 * Fields that are never set keep their Java defaults: 0 for the ints, false for the booleans
	 * and null for the Strings.
	 */
	private int type;
	private boolean pai;
	private int snatch;
	private String field;
	private boolean hire;
	private String content;
	private int usercard;
	private String user_id;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getTask_id() {
		return task_id;
	}

	public void setTask_id(String task_id) {
		this.task_id = task_id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isPai() {
		return pai;
	}

	public void setPai(boolean pai) {
		this.pai = pai;
	}

	public int getSnatch() {
		return snatch;
	}

	public void setSnatch(int snatch) {
		this.snatch = snatch;
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public boolean isHire() {
		return hire;
	}

	public void setHire(boolean hire) {
		this.hire = hire;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getUsercard() {
		return usercard;
	}

	public void setUsercard(int usercard) {
		this.usercard = usercard;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
}
