/*
 * Response model holding the members of one group; the getter swaps a missing list for a new empty
 * list, so iteration never meets null.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class GetContactsByGroupResponse extends BaseResponse {
	
	private List<ContactItem> groupPersonList;

	public List<ContactItem> getGroupPersonList() {
		return groupPersonList == null ? new ArrayList<ContactItem>() : groupPersonList;
	}

	public void setGroupPersonList(List<ContactItem> groupPersonList) {
		this.groupPersonList = groupPersonList;
	}
	
}
