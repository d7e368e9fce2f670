/*
 * Request holder for acting on a task, filled through setters: a task id, an action code, a long
 * time value, a quote, an acceptance statement, a refusal reason and a token. All string fields
 * read null and the time reads 0 until set.
 */
package com.alvatia.witkey.model.paidan;

import com.alvatia.net.BaseRequest;

public class GetPaidanRequst extends BaseRequest {

	private long timestamp; // 当前时间
	private String task_id; // 任务uid
	private String actid; // 操作
	private String quote; // 报价
	private String content; // 接单声明
	private String reason; // 拒单理由
	private String token;

	/**
	 * getActId reads the same actid field that setAction writes; getCon and setCon likewise share
	 * the content field.
	 */
	public String getActId() {
		return actid;
	}

	public String getCon() {
		return content;
	}

	public String getQuote() {
		return quote;
	}

	public String getReason() {
		return reason;
	}

	public String getTaskId() {
		return task_id;
	}

	/**
	 * Returns the long stored by setTime as is, not a string.
	 */
	public long getTiString() {
		return timestamp;
	}
	
	public String getToken() {
		return token;
	}

	public void setAction(String actid) {
		this.actid = actid;
	}

	public void setCon(String con) {
		this.content = con;
	}

	public void setQuote(String p) {
		quote = p;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setTaskId(String taskId) {
		task_id = taskId;

	}

	public void setTime(long longg) {

		timestamp = longg;
	}
	
	public void setToken(String token) {
		this.token = token;
	}
}
