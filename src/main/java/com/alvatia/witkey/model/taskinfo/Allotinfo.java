/*
 * Carries two counts for one allotment, both kept as strings behind plain getters and setters, and
 * is Serializable with a fixed version id so serialized copies keep matching.
 */
package com.alvatia.witkey.model.taskinfo;

import java.io.Serializable;

/***
 * 分包相关数据属性
 * 
 */
public class Allotinfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/***
	 * 已有设计稿数量
	 */
	String have_num;

	/**
	 * 分包数量
	 */
	String num;

	public String getHave_num() {
		return have_num;
	}

	public String getNum() {
		return num;
	}

	public void setHave_num(String have_num) {
		this.have_num = have_num;
	}

	public void setNum(String num) {
		this.num = num;
	}

}
