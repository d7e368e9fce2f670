/*
 * Request bean that adds a list of NewAdverSpace entries to the BaseRequest fields; the setter
 * stores the list reference as given.
 */
package com.alvatia.model.ad;

import com.alvatia.model.base.BaseRequest;

import java.util.List;

/**
 * 新广版请求结构
 * 
 */
public class NewAdverRequest extends BaseRequest {
	private List<NewAdverSpace> spaces;

	public List<NewAdverSpace> getSpaces() {
		return spaces;
	}

	public void setSpaces(List<NewAdverSpace> spaces) {
		this.spaces = spaces;
	}

}
