/*
 * Response listing UserCaseBindItem entries. getList returns a new empty list when none was set,
 * so it never returns null.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class GetUserCaseBindListResponse extends BaseResponse {

	private List<UserCaseBindItem> list;

	public List<UserCaseBindItem> getList() {
		return list == null ? new ArrayList<UserCaseBindItem>()
				: list;
	}

	public void setList(List<UserCaseBindItem> list) {
		this.list = list;
	}

}
