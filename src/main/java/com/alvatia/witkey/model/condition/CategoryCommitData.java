/*
 * Wraps a SecondLevelSettled list whose field name matches the list key in the extStr format of
 * CategoryCommitRequest.
 */
package com.alvatia.witkey.model.condition;

import com.alvatia.model.draft.SecondLevelSettled;
import java.util.ArrayList;
import java.util.List;

public class CategoryCommitData {
	/**
	 * Starts empty, not null; setList may replace it with any list, including null.
	 */
	public List<SecondLevelSettled> list = new ArrayList<SecondLevelSettled>();

	public List<SecondLevelSettled> getList() {
		return list;
	}

	public void setList(List<SecondLevelSettled> list) {
		this.list = list;
	}
	
	
}
