/*
 * Response model with a list of mark entries, returned as a new empty list when missing.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class GetHuhuHelpIdResponse extends BaseResponse {
	
	private List<GetHuhuHelpIdItem> markList;

	public List<GetHuhuHelpIdItem> getMarkList() {
		return markList == null ? new ArrayList<GetHuhuHelpIdItem>() : markList;
	}

	public void setMarkList(List<GetHuhuHelpIdItem> markList) {
		this.markList = markList;
	}

}
