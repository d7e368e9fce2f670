package com.alvatia.model.order;

import java.util.List;
import java.io.Serializable;

public class Recmdinfo implements Serializable {
	private String title;
	private String taskId;
	private String content;
	private boolean category;
	private String city;
	private String province;
	private List<String> ext_attribute;
	private boolean expired_time;
	private int mode;
	private boolean needsPlan;

	public String getTitle() {
		return title;
	}

	public String getTaskId() {
		return taskId;
	}

	public String getContent() {
		return content;
	}

	public boolean getCategory() {
		return category;
	}

	public String getCity() {
		return city;
	}

	public String getProvince() {
		return province;
	}

	public List<String> getExt_attribute() {
		return ext_attribute;
	}

	public boolean getExpired_time() {
		return expired_time;
	}

	public int getMode() {
		return mode;
	}

	public boolean isNeedsPlan() {
		return needsPlan;
	}
}
