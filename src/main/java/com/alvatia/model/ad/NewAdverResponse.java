/*
 * Response bean that holds a list of NewAdverModule entries under the name spaces, alongside the
 * JavaBaseResponse fields; the setter stores the reference.
 */
package com.alvatia.model.ad;

import com.alvatia.model.base.JavaBaseResponse;

import java.util.List;

/**
 * 新广告返回结构
 * 
 */
public class NewAdverResponse extends JavaBaseResponse {
	private List<NewAdverModule> spaces;

	public List<NewAdverModule> getSpaces() {
		return spaces;
	}

	public void setSpaces(List<NewAdverModule> spaces) {
		this.spaces = spaces;
	}

}
