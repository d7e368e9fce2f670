/*
 * Wrapper exposing a list of ClickLog entries through a getter and setter.
 */
package com.alvatia.data_report;

import java.util.List;

public class ClickLogJson {
	private List<ClickLog> list;

	public List<ClickLog> getList() {
		return list;
	}

	public void setList(List<ClickLog> list) {
		this.list = list;
	}
}
