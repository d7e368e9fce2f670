/*
 * Request model asking about several groups at once, with a seat id plus a list of long group ids.
 * Both getters hide null: the string comes back empty and the list comes back as a new empty list.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class GetGroupsInfoRequest extends BaseRequest {
	
	private String currentSeatId;
	
	private List<Long> groupIdList;

	public String getCurrentSeatId() {
		return currentSeatId == null ? "" : currentSeatId;
	}

	public void setCurrentSeatId(String currentSeatId) {
		this.currentSeatId = currentSeatId;
	}

	public List<Long> getGroupIdList() {
		// The fallback list is not kept, so ids added to it are lost; setGroupIdList is the way to
		// supply ids.
		return groupIdList == null ? new ArrayList<Long>() : groupIdList;
	}

	public void setGroupIdList(List<Long> groupIdList) {
		this.groupIdList = groupIdList;
	}

}
