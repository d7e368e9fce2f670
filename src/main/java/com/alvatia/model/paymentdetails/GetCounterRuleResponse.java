/*
 * Response carrying a list of CounterRuleItem entries on top of the BaseResponse fields.
 */
package com.alvatia.model.paymentdetails;

import com.alvatia.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class GetCounterRuleResponse extends BaseResponse {
	private List<CounterRuleItem> list;

	public List<CounterRuleItem> getList() {
		// Never returns null: a missing list yields a new empty list, so items added to that list
		// are not kept.
		return list == null ? new ArrayList<CounterRuleItem>(0) : list;
	}

	public void setList(List<CounterRuleItem> list) {
		this.list = list;
	}
}
