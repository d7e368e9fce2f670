/*
 * Response listing UserCaseItem entries. A missing list is returned as a fresh empty ArrayList
 * instead of null.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class GetUserCaseListResponse extends BaseResponse {

	private List<UserCaseItem> list;

	public List<UserCaseItem> getList() {
		return list == null ? new ArrayList<UserCaseItem>() : list;
	}

	public void setList(List<UserCaseItem> list) {
		this.list = list;
	}

}
