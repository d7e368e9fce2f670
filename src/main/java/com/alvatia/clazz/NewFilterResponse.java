/*
 * Result of a filtered list request: a serializable BaseResponse holding the list of NewFilterItem
 * entries and an int startTime.
 */
package com.alvatia.clazz;

import com.alvatia.net.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class NewFilterResponse extends BaseResponse implements Serializable{

	private static final long serialVersionUID = 3509071722208166676L;
	/**
	 * list stays null until set, and the setter keeps the given list object itself.
	 */
	public List<NewFilterItem> list;
	public int startTime;

	public List<NewFilterItem> getList() {
		return list;
	}
	public int getStartTime() {
		return startTime;
	}
	public void setList(List<NewFilterItem> list) {
		this.list = list;
	}
	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}
	

}
