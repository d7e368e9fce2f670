/*
 * Serializable recommendation record holding a title, task id, content, category, city and
 * province. It also holds a list of extra attribute strings, an expiry time string, an int mode
 * and a needsPlan flag. All text fields, including the id and the expiry time, are kept as
 * strings, so they need parsing before numeric or date use.
 */
package com.alvatia.model.order;

import java.util.List;
import java.io.Serializable;

public class Recmdinfo implements Serializable {
	private String title;
	private String taskId;
	private String content;
	private String category;
	private String city;
	private String province;
	/**
	 * The underscore field names carry through to getExt_attribute and getExpired_time, which
	 * callers must use as spelled.
	 */
	private List<String> ext_attribute;
	private String expired_time;
	private int mode;
	private boolean needsPlan;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public List<String> getExt_attribute() {
		return ext_attribute;
	}

	public void setExt_attribute(List<String> ext_attribute) {
		this.ext_attribute = ext_attribute;
	}

	public String getExpired_time() {
		return expired_time;
	}

	public void setExpired_time(String expired_time) {
		this.expired_time = expired_time;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public boolean isNeedsPlan() {
		return needsPlan;
	}

	public void setNeedsPlan(boolean needsPlan) {
		this.needsPlan = needsPlan;
	}
}
