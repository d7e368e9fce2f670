/*
 * Response holding a list of category2Name strings.
 */
package com.alvatia.witkey.mine.entity;

import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.ArrayList;
import java.util.List;

public class ServerEareaResponse extends ZbjBaseResponse {

	private List<String> category2Name ;
	
	public List<String> getCategory2Name() {
		// Returns a fresh empty list when the field is null, so the getter never gives null. That
		// list is not stored, so items added to it are lost.
		if (category2Name == null ){
			return new ArrayList<String>(0);
		}
		return category2Name;
	}

	public void setCategory2Name(List<String> category2Name) {
		this.category2Name = category2Name;
	}

	
}
