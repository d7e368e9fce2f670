/*
 * Response carrying a list of Contribution entries; the list stays null until setList is called.
 */
package com.alvatia.model.order;

import java.util.List;
import com.alvatia.model.base.BaseResponse;

public class ContributionResponse extends BaseResponse {
	private List<Contribution> list;

	public List<Contribution> getList() {
		return list;
	}

	public void setList(List<Contribution> list) {
		this.list = list;
	}
}
