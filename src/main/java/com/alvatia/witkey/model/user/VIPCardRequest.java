/*
 * Holds the values of one contact-card request as plain fields with getters and setters, and is
 * Serializable.
 */
package com.alvatia.witkey.model.user;

import com.alvatia.net.BaseRequest;
import java.io.Serializable;

/**
 * Shows the employer's contact card to a VIP user.
 */
public class VIPCardRequest extends BaseRequest implements Serializable {
	private String token;
	private String task_id;
	/**
	 * Unlike the refuse request, type is a String here, so callers pass its value as text.
	 */
	private String type;
	private boolean pai;
	/**
	 * snatch stays 0 and pai stays false unless their setters are called.
	 */
	private int snatch;
	private String content;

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

	public String getType() {
		return type;
	}

	public void setType(String type) {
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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
