/*
 * Request that carries a single text parent_id beyond the BaseRequest fields.
 */
package com.alvatia.witkey.model.city;

import com.alvatia.net.BaseRequest;
import java.io.Serializable;

/**
 * The cities under a province.
 */
public class CityZiRequest extends BaseRequest implements Serializable {
	private String parent_id;

	public String getParent_id() {
		return parent_id;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}
}
