/*
 * Result of a tender filter query: a list of NewFilterItem entries plus the start time of the
 * current refresh round as a string. Both fields are public and are also exposed through
 * accessors.
 */
package com.alvatia.model.screen;

import com.alvatia.model.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class NewFilterResponse extends BaseResponse implements Serializable {

	private static final long serialVersionUID = 3509071722208166676L;

	/** 招标列表 **/
	public List<NewFilterItem> list;

	/** 本轮刷新开启时间 **/
	public String startTime;

	public List<NewFilterItem> getList() {
		return this.list;
	}

	public String getStartTime() {
		return this.startTime;
	}

	public void setList(final List<NewFilterItem> list) {
		this.list = list;
	}

	public void setStartTime(final String startTime) {
		this.startTime = startTime;
	}

}
