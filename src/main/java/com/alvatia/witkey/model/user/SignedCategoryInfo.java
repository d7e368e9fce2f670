/*
 * Plain holder for one category entry: an int isIn flag, a long id and a name. All three are
 * package-private and have matching accessors.
 */
package com.alvatia.witkey.model.user;

/**
 * 每个签约行业的信息
 */
public class SignedCategoryInfo {

	// 单个签约行业的信息
	int isIn; // 是否签约
	long id; // id
	String name;

	public long getId() {
		return id;
	}

	public int getIsIn() {
		return isIn;
	}

	public String getName() {
		return name;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setIsIn(int isIn) {
		this.isIn = isIn;
	}

	public void setName(String name) {
		this.name = name;
	}

}
