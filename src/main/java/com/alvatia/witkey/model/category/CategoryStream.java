/*
 * Holds a category's name and id together with a region name and id, all as Strings; CityStream
 * has exactly the same four fields.
 */
package com.alvatia.witkey.model.category;

import java.io.Serializable;

/**
 * One task category the user can subscribe to.
 */
public class CategoryStream implements Serializable {
	private String category_name;
	/**
	 * A String, unlike Category's int id, so converting between the two needs parsing.
	 */
	private String category_id;
	private String region_name;
	private String region_id;

	public String getCategory_name() {
		return category_name;
	}

	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}

	public String getCategory_id() {
		return category_id;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public String getRegion_name() {
		return region_name;
	}

	public void setRegion_name(String region_name) {
		this.region_name = region_name;
	}

	public String getRegion_id() {
		return region_id;
	}

	public void setRegion_id(String region_id) {
		this.region_id = region_id;
	}
}
